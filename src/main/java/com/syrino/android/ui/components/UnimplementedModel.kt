package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [UnimplementedComponent]: the name of the component type that could not be shown. */
class UnimplementedModel(val componentType: String = "") : BaseComponentModel<UnimplementedModel>() {

    /** Runs when the user dismisses the component. */
    var onDismissClickHandler: com.syrino.android.app.callbacks.MNConsumer<UnimplementedModel>? = null

    fun signalDismissClick() {
        onDismissClickHandler?.accept(this)
    }
}
