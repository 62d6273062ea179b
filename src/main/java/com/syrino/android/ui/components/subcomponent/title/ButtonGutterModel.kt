package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.ComponentModel

/** A button of a title bar, such as Back on the left or an action on the right. */
class ButtonGutterModel(val id: String) : ComponentModel() {

    internal var owner: ComponentModel? = null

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
    override fun markDirty(): ComponentModel {
        owner?.markDirty()
        return super.markDirty()
    }
}
