package com.syrino.android.ui.components.headers

import androidx.fragment.app.Fragment
import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The state of a screen's title bar: the title in the centre (item "ID:Title"), an optional left
 * button (e.g. Back) and right button, its colours and bottom divider.
 */
class TitleModel : BaseComponentModel<TitleModel>() {

    private val title = TextGutterModel(ID_TITLE).also { it.owner = this }

    var leftButton: ButtonGutterModel? = null
        private set

    var rightButton: ButtonGutterModel? = null
        private set

    /** An icon on the left (a back arrow or down chevron) in place of the left button, or null. */
    var leftIcon: IconGutterModel? = null
        private set

    /** A badge shown left of the right button, or null. */
    var secondaryRightBadge: BadgeGutterModel? = null
        private set

    /** The space whose theme colours the bar when its colour style is THEME; null for the app's own. */
    var themeContext: Space? = null
        private set

    var showBottomDivider: Boolean = true
        private set

    var colorStyle: TitleColorStyle = TitleColorStyle.DEFAULT_LIGHT

    /** 0 for square corners, otherwise rounded top corners. */
    var cornerStyle: Int = 0

    /** The centre item with [id], or null when there is none. */
    fun getCenterItem(id: String): BaseComponentModel<*>? = if (id == ID_TITLE) title else null

    internal val titleItem: TextGutterModel get() = title

    fun setTitle(text: String): TitleModel {
        title.setText(text)
        return this
    }

    fun setTitle(text: MNString): TitleModel = setTitle(text.toString())

    fun setTitle(@StringRes text: Int): TitleModel = setTitle(MNString.fromStringRes(text).toString())

    fun setPrimaryRightButton(text: MNString, onClick: MNConsumer<ButtonGutterModel>): TitleModel =
        setPrimaryRightButton(text.toString(), onClick)

    fun setPrimaryRightButton(text: String, onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        rightButton = ButtonGutterModel(ID_PRIMARY_RIGHT).also {
            it.owner = this
            it.setText(text)
            it.setOnClickHandler(onClick)
        }
        markDirty()
        return this
    }

    /** Puts an icon button on the right that runs [onClick] (drawn as a pencil: icons are not drawn here). */
    fun setPrimaryRightIcon(@androidx.annotation.DrawableRes icon: Int, onClick: MNConsumer<ButtonGutterModel>): TitleModel =
        setPrimaryRightButton("\u270E", onClick)

    /** Removes the right button. */
    fun clearPrimaryRight(): TitleModel {
        rightButton = null
        markDirty()
        return this
    }

    /** Hides ([gone] true) or shows the right-hand item with [id] (e.g. "ID:Primary_Right_Action"). */
    fun toggleRightItemGone(id: String, gone: Boolean): TitleModel {
        when (id) {
            rightButton?.id -> rightButton?.toggleGone(gone)
            secondaryRightBadge?.id -> secondaryRightBadge?.toggleGone(gone)
        }
        markDirty()
        return this
    }

    /** Shows the secondary right item if it is hidden, else hides it. */
    fun toggleSecondaryRightVisible(): TitleModel {
        val item = secondaryRightBadge ?: return this
        return toggleRightItemGone(ID_SECONDARY_RIGHT, !item.isGone)
    }

    /** Shows [badge] left of the right button. */
    fun setSecondaryRightBadge(badge: BadgeModel): TitleModel {
        secondaryRightBadge = BadgeGutterModel(ID_SECONDARY_RIGHT).also {
            it.owner = this
            it.setBadge(badge)
        }
        markDirty()
        return this
    }

    fun removeSecondaryRightItem(): TitleModel {
        secondaryRightBadge = null
        markDirty()
        return this
    }

    /** The colour the bar is drawn in when it heads a space; null for the default. */
    var headerColor: com.syrino.android.app.models.colors.MNColor? = null
        private set

    fun setColorFromThemeHeader(theme: com.syrino.android.app.models.spaces.api.SpaceTheme): TitleModel {
        headerColor = theme.linkColor
        markDirty()
        return this
    }

    fun setThemeContext(space: Space?): TitleModel {
        themeContext = space
        markDirty()
        return this
    }

    /** Puts a Back button on the left that runs [onClick]. */
    fun setPrimaryLeftAsBack(
        onClick: MNConsumer<ButtonGutterModel> = MNConsumer { com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed() }
    ): TitleModel {
        leftButton = ButtonGutterModel(ID_BACK).also {
            it.owner = this
            it.setText(BACK_ARROW)
            it.setOnClickHandler(onClick)
        }
        markDirty()
        return this
    }

    /** Puts [icon] on the left, in place of any left button. */
    fun setPrimaryLeftIcon(icon: IconGutterModel): TitleModel {
        leftButton = null
        leftIcon = icon.also { it.owner = this }
        markDirty()
        return this
    }

    /** Takes the left button (e.g. Back) off the title bar. */
    fun removePrimaryLeftItem(): TitleModel {
        leftButton = null
        markDirty()
        return this
    }

    fun toggleBottomDivider(show: Boolean): TitleModel {
        showBottomDivider = show
        markDirty()
        return this
    }

    fun setColorStyle(style: TitleColorStyle): TitleModel {
        colorStyle = style
        markDirty()
        return this
    }

    fun setCornerStyle(style: Int): TitleModel {
        cornerStyle = style
        markDirty()
        return this
    }

    companion object {
        const val ID_TITLE = "ID:Title"
        private const val ID_BACK = "ID:Back"
        const val ID_PRIMARY_RIGHT = "ID:Primary_Right_Action"
        const val ID_SECONDARY_RIGHT = "ID:Secondary_Right"
        private const val BACK_ARROW = "\u2190"

        /** A title bar for [fragment], whose Back button goes back from it. */
        @JvmStatic
        fun createFor(fragment: Fragment): TitleModel = TitleModel().setPrimaryLeftAsBack {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
