package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [MenuItemComponent]: its icon, title and what a tap on it does. */
class MenuItemModel : BaseComponentModel<MenuItemModel>() {

    var title: String = ""
        private set

    @DrawableRes
    var iconRes: Int = 0
        private set

    var onClickHandler: MNConsumer<MenuItemModel>? = null
        private set

    fun setTitle(title: String): MenuItemModel {
        this.title = title
        markDirty()
        return this
    }

    fun setIcon(@DrawableRes iconRes: Int): MenuItemModel {
        this.iconRes = iconRes
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<MenuItemModel>?): MenuItemModel {
        onClickHandler = handler
        return this
    }

    /** Runs when the item's right-hand control is tapped. */
    var onRightItemClickHandler: MNConsumer<MenuItemModel>? = null

    fun signalRightItemClickListener() {
        onRightItemClickHandler?.accept(this)
    }
}
