package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A text item of a title bar (e.g. the title itself, id "ID:Title"), optionally tappable. */
class TextGutterModel(val id: String) : BaseComponentModel<TextGutterModel>() {

    internal var owner: BaseComponentModel<*>? = null

    var text: String = ""
        private set

    var onClickHandler: MNConsumer<TextGutterModel>? = null
        private set

    fun setText(text: String): TextGutterModel {
        this.text = text
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<TextGutterModel>?): TextGutterModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    /** Re-renders the title bar this item belongs to. */
    override fun markDirty(): TextGutterModel {
        owner?.markDirty()
        return super.markDirty()
    }
}
