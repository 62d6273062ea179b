package com.syrino.android.ui.components

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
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

    /** The most lines the title wraps to; 1 by default. */
    var titleMaxLines: Int = 1
        private set

    /** The click the analytics record when the row is tapped; null records nothing. */
    var clickAnalyticsEventModel: ClickAnalyticsEventModel? = null
        private set

    fun setTitleMaxLines(maxLines: Int): NavigationButtonModel {
        titleMaxLines = maxLines
        markDirty()
        return this
    }

    fun setClickAnalyticsEventModel(model: ClickAnalyticsEventModel?): NavigationButtonModel {
        clickAnalyticsEventModel = model
        return this
    }

    fun setShowChevron(show: Boolean): NavigationButtonModel {
        showChevron = show
        return this
    }

    /** Shows the row when [visible], else hides it (taking no room). */
    fun toggleVisible(visible: Boolean): NavigationButtonModel = toggleGone(!visible)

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

    /** Shows [count] (e.g. unread messages) in the row's badge; none when it is 0. */
    fun setIndicatorCount(count: Int): NavigationButtonModel {
        badge = if (count > 0) BadgeModel(MNString.fromString(count.toString())) else null
        markDirty()
        return this
    }
}
