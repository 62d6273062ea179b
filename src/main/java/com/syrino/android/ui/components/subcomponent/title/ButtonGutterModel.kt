package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A button of a title bar, such as Back on the left or an action on the right. */
class ButtonGutterModel(val id: String) : BaseComponentModel<ButtonGutterModel>() {

    internal var owner: BaseComponentModel<*>? = null

    var text: String = ""
        private set

    var onClickHandler: MNConsumer<ButtonGutterModel>? = null
        private set

    fun setText(text: String): ButtonGutterModel {
        this.text = text
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<ButtonGutterModel>?): ButtonGutterModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    /** Re-renders the title bar this button belongs to. */
    override fun markDirty(): ButtonGutterModel {
        owner?.markDirty()
        return super.markDirty()
    }
}
