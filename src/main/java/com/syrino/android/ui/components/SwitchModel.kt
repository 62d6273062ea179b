package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [SwitchComponent]: its title, whether it is on, and what runs when it is flipped. */
class SwitchModel : BaseComponentModel<SwitchModel>() {

    var title: String = ""
        private set

    var isToggled: Boolean = false
        private set

    /** The same as [isToggled]. */
    val toggled: Boolean
        get() = isToggled

    var isEnabled: Boolean = true
        private set

    /** Runs after the user flips the switch; [isToggled] already holds the new state. */
    var onClickHandler: MNConsumer<SwitchModel>? = null
        private set

    fun setTitle(title: String): SwitchModel {
        this.title = title
        markDirty()
        return this
    }

    fun setToggled(toggled: Boolean): SwitchModel {
        isToggled = toggled
        markDirty()
        return this
    }

    fun markEnabled(enabled: Boolean): SwitchModel {
        isEnabled = enabled
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<SwitchModel>?): SwitchModel {
        onClickHandler = handler
        return this
    }

    /** Runs when the switch's title is tapped. */
    var onTitleClickHandler: MNConsumer<SwitchModel>? = null

    fun signalTitleClick() {
        onTitleClickHandler?.accept(this)
    }
}
