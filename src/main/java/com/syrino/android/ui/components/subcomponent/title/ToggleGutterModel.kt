package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An on/off switch of a title bar; the toggle handler gets the model after each flip. */
class ToggleGutterModel(val id: String) : BaseComponentModel<ToggleGutterModel>() {

    var isOn: Boolean = false
        private set

    var onToggleHandler: MNConsumer<ToggleGutterModel>? = null
        private set

    fun setOnToggleHandler(handler: MNConsumer<ToggleGutterModel>?): ToggleGutterModel {
        onToggleHandler = handler
        return this
    }

    /** The switch was tapped: it flips, and the handler hears of it. */
    fun signalToggle() {
        isOn = !isOn
        markDirty()
        onToggleHandler?.accept(this)
    }
}
