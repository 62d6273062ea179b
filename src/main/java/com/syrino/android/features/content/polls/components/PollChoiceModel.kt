package com.syrino.android.features.content.polls.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.polls.data.PollChoice
import com.syrino.android.ui.components.ComponentModel

/** The state of a [PollChoiceComponent]: the answer being edited and who hears about its changes. */
class PollChoiceModel(var choice: PollChoice) : ComponentModel() {

    var onTextChanged: MNConsumer<PollChoiceModel>? = null
        private set

    fun setOnTextChanged(handler: MNConsumer<PollChoiceModel>?): PollChoiceModel = apply {
        onTextChanged = handler
    }

    /** Tells the change handler that the answer's text changed. */
    fun signalTextChanged() {
        onTextChanged?.accept(this)
    }
}
