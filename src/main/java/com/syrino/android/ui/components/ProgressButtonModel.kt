package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString

/** The state of a [ProgressButtonComponent]: its [title]; busy while its work runs. */
class ProgressButtonModel(var title: MNString) : ComponentModel() {

    /** Runs when the button is tapped (debounced). */
    var onClickHandler: com.syrino.android.app.callbacks.MNConsumer<ProgressButtonModel>? = null
}
