package com.syrino.android.features.chat.component

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.ComponentModel

/** The state of the placeholder shown when the list of conversations is empty; its button starts a conversation. */
class ConversationsListEmptyModel : ComponentModel() {

    /** Told when the placeholder's button is tapped. */
    var onClickHandler: MNConsumer<ConversationsListEmptyModel>? = null
        private set

    fun setOnClickHandler(handler: MNConsumer<ConversationsListEmptyModel>?): ConversationsListEmptyModel {
        onClickHandler = handler
        return this
    }

    /** Passes a tap on the placeholder's button on to [onClickHandler]. */
    fun signalClick() {
        onClickHandler?.accept(this)
    }
}
