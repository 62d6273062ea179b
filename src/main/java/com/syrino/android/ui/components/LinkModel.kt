package com.syrino.android.ui.components

import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The state of a [LinkComponent]: a tappable row with a left icon (or avatar), a title and a
 * subtitle, and a right icon (e.g. a chevron). Each icon can have its own colour and tap handler.
 */
class LinkModel : BaseComponentModel<LinkModel>() {

    var title: MNString = MNString.EMPTY
        private set

    var subtitle: MNString = MNString.EMPTY
        private set

    /** The gravity of the subtitle text. */
    var subtitleAlignment: Int = Gravity.NO_GRAVITY
        private set

    var titleMaxLines: Int = 0
        private set

    var subtitleMaxLines: Int = 0
        private set

    @DrawableRes
    var leftIconRes: Int = 0
        private set

    /** An avatar image address shown instead of the left icon; it is not fetched here. */
    var leftAvatarUrl: String? = null
        private set

    /** The avatar's size in dp, or 0 for the icon size. */
    var avatarSize: Int = 0
        private set

    /** True draws the avatar square instead of round. */
    var isAvatarCircleTransformationDisabled: Boolean = false
        private set

    /** The left icon's colour; null paints it in the theme's colour when [paintLeftIcon] is set. */
    var leftIconColor: MNColor? = null
        private set

    /** True tints the left icon (with [leftIconColor] or the theme's colour). */
    var paintLeftIcon: Boolean = false
        private set

    @DrawableRes
    var rightIconRes: Int = 0
        private set

    var rightIconColor: MNColor? = null
        private set

    /** True gives the row the standard minimum height of a list item. */
    var hasMinHeight: Boolean = true
        private set

    var isEnabled: Boolean = true
        private set

    var themeContext: SpaceTheme? = null
        private set

    /** Where the link shows it is busy: 0 at its left icon, 2 at its right icon. */
    var spinnerAlignmentStyle: Int = 0

    var onClickHandler: MNConsumer<LinkModel>? = null
        private set

    var leftIconClickListener: MNConsumer<LinkModel>? = null
        private set

    var rightIconClickListener: MNConsumer<LinkModel>? = null
        private set

    fun setTitle(title: MNString?): LinkModel = update { this.title = title ?: MNString.EMPTY }

    fun setTitle(title: String?): LinkModel = setTitle(MNString.fromString(title))

    fun setTitle(@StringRes title: Int): LinkModel = setTitle(MNString.fromStringRes(title))

    fun setSubtitle(subtitle: MNString?): LinkModel = update { this.subtitle = subtitle ?: MNString.EMPTY }

    fun setSubtitle(subtitle: String?): LinkModel = setSubtitle(MNString.fromString(subtitle))

    fun clearSubtitle(): LinkModel = setSubtitle(MNString.EMPTY)

    /** The gravity of the subtitle (e.g. Gravity.CENTER_HORIZONTAL). */
    fun setSubtitleAligment(gravity: Int): LinkModel = update { subtitleAlignment = gravity }

    fun setTitleMaxLines(maxLines: Int): LinkModel = update { titleMaxLines = maxLines }

    fun setSubtitleMaxLines(maxLines: Int): LinkModel = update { subtitleMaxLines = maxLines }

    fun setLeftIconResId(@DrawableRes iconRes: Int): LinkModel = update {
        leftIconRes = iconRes
        leftAvatarUrl = null
    }

    fun setLeftIconLocation(): LinkModel = setLeftIconResId(R.drawable.ic_link_location)

    fun setLeftIconPerson(): LinkModel = setLeftIconResId(R.drawable.ic_link_person)

    fun setLeftIconLink(): LinkModel = setLeftIconResId(R.drawable.ic_link_web)

    fun setLeftIconSettings(): LinkModel = setLeftIconResId(R.drawable.ic_link_settings)

    /** A left arrow, for stepping back (e.g. to an earlier event instance). */
    fun setLeftIconArrowTipBackward(): LinkModel = setLeftIconResId(R.drawable.ic_link_arrow_backward)

    fun setLeftAvatarUrl(url: String?): LinkModel = update {
        leftAvatarUrl = url
        leftIconRes = 0
    }

    fun setAvatarSize(sizeDp: Int): LinkModel = update { avatarSize = sizeDp }

    fun setDisableAvatarCircleTransformation(disable: Boolean): LinkModel =
        update { isAvatarCircleTransformationDisabled = disable }

    fun setLeftIconColor(color: MNColor?): LinkModel = update { leftIconColor = color }

    /** Back to the icon's own colours. */
    fun resetLeftIconColor(): LinkModel = update {
        leftIconColor = null
        paintLeftIcon = false
    }

    fun setPaintLeftIcon(paint: Boolean): LinkModel = update { paintLeftIcon = paint }

    fun setRightIconResId(@DrawableRes iconRes: Int): LinkModel = update { rightIconRes = iconRes }

    fun setRightIconChevronForward(): LinkModel = setRightIconResId(R.drawable.ic_link_chevron_forward)

    /** A right arrow, for stepping forward (e.g. to a later event instance). */
    fun setRightIconArrowTipForward(): LinkModel = setRightIconResId(R.drawable.ic_link_arrow_forward)

    fun clearRightIcon(): LinkModel = update {
        rightIconRes = 0
        rightIconColor = null
        rightIconClickListener = null
    }

    fun setRightIconColor(color: MNColor?): LinkModel = update { rightIconColor = color }

    fun setHasMinHeight(hasMinHeight: Boolean): LinkModel = update { this.hasMinHeight = hasMinHeight }

    /** False shows the row dimmed and ignores taps. */
    fun markEnabled(enabled: Boolean): LinkModel = update { isEnabled = enabled }

    fun setThemeContext(theme: SpaceTheme?): LinkModel = update { themeContext = theme }

    /** Takes the theme of [space] when it is a network, else the current network's. */
    fun setThemeContext(space: Space?): LinkModel = setThemeContext((space as? Network)?.theme)

    fun setOnClickHandler(handler: MNConsumer<LinkModel>?): LinkModel = update { onClickHandler = handler }

    fun setLeftIconClickListener(listener: MNConsumer<LinkModel>?): LinkModel = update { leftIconClickListener = listener }

    fun setRightIconClickListener(listener: MNConsumer<LinkModel>?): LinkModel = update { rightIconClickListener = listener }

    private inline fun update(change: () -> Unit): LinkModel {
        change()
        markDirty()
        return this
    }
}
