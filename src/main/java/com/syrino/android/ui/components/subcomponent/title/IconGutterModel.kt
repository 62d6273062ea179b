package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An icon button of a title bar (e.g. a menu or close icon), optionally tappable. */
class IconGutterModel(val id: String) : BaseComponentModel<IconGutterModel>() {

    internal var owner: BaseComponentModel<*>? = null

    @DrawableRes
    var iconRes: Int = 0
        private set

    var onClickHandler: MNConsumer<IconGutterModel>? = null
        private set

    fun setIcon(@DrawableRes iconRes: Int): IconGutterModel {
        this.iconRes = iconRes
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<IconGutterModel>?): IconGutterModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    /** Re-renders the title bar this icon belongs to. */
    override fun markDirty(): IconGutterModel {
        owner?.markDirty()
        return super.markDirty()
    }
}
