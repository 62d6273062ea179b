package com.syrino.android.ui.components.headers

import android.content.Context
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ComponentModel

/** An About page's header: image, avatar, badges, the space's context line and its name. */
class DynamicTitleHeaderModel : ComponentModel() {
    var title = ""; private set
    var context: java.io.Serializable = ""; private set
    var imageUrl = ""; private set
    var avatarUrl: String? = null; private set
    var hasPlayIcon = false; private set
    var topBadge: BadgeModel? = null; private set
    var bottomBadge: BadgeModel? = null; private set
    var themeSpace: Space? = null; private set

    fun setTitle(title: String) = apply { this.title = title; markDirty() }
    /** The line above the title (e.g. the space's collection): a String or an MNString. */
    fun setContext(context: java.io.Serializable) = apply { this.context = context; markDirty() }
    fun setImageUrl(context: Context, url: String) = apply { imageUrl = url; markDirty() }
    fun setAvatarUrl(url: String?) = apply { avatarUrl = url; markDirty() }
    fun showPlayIcon(show: Boolean) = apply { hasPlayIcon = show; markDirty() }
    fun setTopBadge(badge: BadgeModel?) = apply { topBadge = badge; markDirty() }
    fun setBottomBadge(badge: BadgeModel?) = apply { bottomBadge = badge; markDirty() }
    fun setThemeContext(space: Space) = apply { themeSpace = space }

    companion object {
        /** A header model for [fragment]'s About page; the page fills it in from its space. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(fragment: com.syrino.android.ui.fragments.BaseAboutFragment<*>) = DynamicTitleHeaderModel()
    }
}
