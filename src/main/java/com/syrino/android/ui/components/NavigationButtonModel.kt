package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [NavigationButtonComponent]: title, avatars, badge, chevron and click handler. */
class NavigationButtonModel : BaseComponentModel<NavigationButtonModel>() {

    var title: String = ""
        private set

    /** Avatar image URLs shown beside the title. */
    var avatarUrls: List<String> = emptyList()
        private set

    var badge: BadgeModel? = null
        set(value) {
            field = value
            markDirty()
        }

    /** Whether the row ends with a chevron (›) telling that it opens another screen. */
    var showChevron: Boolean = true
        set(value) {
            field = value
            markDirty()
        }

    var onClickHandler: MNConsumer<NavigationButtonModel>? = null
        private set

    fun setTitle(title: String): NavigationButtonModel {
        this.title = title
        markDirty()
        return this
    }

    fun setAvatarUrls(urls: List<String>): NavigationButtonModel {
        avatarUrls = urls.toList()
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<NavigationButtonModel>?): NavigationButtonModel {
        onClickHandler = handler
        markDirty()
        return this
    }
}
