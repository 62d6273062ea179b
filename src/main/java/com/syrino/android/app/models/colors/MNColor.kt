package com.syrino.android.app.models.colors

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.annotation.ColorInt
import com.syrino.android.app.managers.App
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable

/** A named app colour, with the value it takes in the light and in the dark look. */
class MNColor internal constructor(
    @ColorInt private val light: Int,
    @ColorInt private val dark: Int = light,
) : Serializable {

    /** The colour as shown in [context]: the dark value when the app is in its dark look. */
    @ColorInt
    fun getColor(context: Context): Int = if (isDarkLook(context)) dark else light

    /** The colour as shown in the context of [component]'s view. */
    @ColorInt
    fun get(component: BaseComponent<*, *>): Int = getColor(component.viewContext)

    /** The colour as shown in [view]'s context. */
    @ColorInt
    fun get(view: View): Int = getColor(view.context)

    /** The colour for [context]'s look. */
    fun get(context: Context): Int = getColor(context)

    /** The colour for [fragment]'s look. */
    fun get(fragment: androidx.fragment.app.Fragment): Int = getColor(fragment.requireContext())

    /** This colour at half opacity, as drawn for disabled content. */
    fun toDisabledColor(): MNColor = MNColor(halfAlpha(light), halfAlpha(dark))

    /** This colour at a quarter opacity, as drawn for light fills behind content. */
    fun toQuarterTransparent(): MNColor = MNColor(quarterAlpha(light), quarterAlpha(dark))

    private fun quarterAlpha(@ColorInt color: Int): Int = (((color ushr 24) / 4) shl 24) or (color and 0x00FFFFFF)

    private fun halfAlpha(@ColorInt color: Int): Int = (((color ushr 24) / 2) shl 24) or (color and 0x00FFFFFF)

    override fun equals(other: Any?): Boolean = other is MNColor && other.light == light && other.dark == dark

    override fun hashCode(): Int = 31 * light + dark

    companion object {
        @JvmField val white = MNColor(0xFFFFFFFF.toInt())
        @JvmField val grey_1 = MNColor(0xFF2B2B2E.toInt())
        @JvmField val grey_3 = MNColor(0xFF636366.toInt())
        @JvmField val grey_4 = MNColor(0xFF8E8E93.toInt())
        @JvmField val grey_5 = MNColor(0xFFAEAEB2.toInt())
        @JvmField val grey_6 = MNColor(0xFFE3E3E6.toInt())
        @JvmField val grey_7 = MNColor(0xFFF2F2F5.toInt())
        @JvmField val grey_8 = MNColor(0xFFF7F7FA.toInt())
        @JvmField val black = MNColor(0xFF000000.toInt())
        @JvmField val color_12 = MNColor(0xFF7A4F00.toInt())
        /** White at 15% opacity: lines and fills on dark backgrounds. */
        @JvmField val white_alpha15 = MNColor(0x26FFFFFF)
        @JvmField val white_alpha30 = MNColor(0x4DFFFFFF)
        /** The grey of placeholders and separators. */
        @JvmField val semantic_placeholder = MNColor(0xFFD1D1D6.toInt(), 0xFF48484A.toInt())

        /** The success icon's green as drawn on dark backgrounds. */
        @JvmField val iconSuccessDarkColor = MNColor(0xFF66BB6A.toInt())
        @JvmField val surfaceColor = MNColor(0xFFFFFFFF.toInt(), 0xFF1C1C1E.toInt())
        @JvmField val borderColor = MNColor(0xFFE3E3E6.toInt(), 0xFF3A3A3C.toInt())
        @JvmField val textPrimaryColor = MNColor(0xFF1A1A1C.toInt(), 0xFFFFFFFF.toInt())
        @JvmField val textSecondaryColor = MNColor(0xFF4A4A4F.toInt(), 0xFFD1D1D6.toInt())
        @JvmField val textTertiaryColor = MNColor(0xFF6E6E73.toInt(), 0xFFAEAEB2.toInt())
        @JvmField val textWarningColor = MNColor(0xFFC62828.toInt(), 0xFFFF6B6B.toInt())
        /** The fill of secondary surfaces (boxes and chips on the page background). */
        @JvmField val fillSecondaryColor = MNColor(0xFFF2F2F5.toInt(), 0xFF2C2C2E.toInt())
        /** Green and red: right and wrong answers. */
        @JvmField val color_5 = MNColor(0xFF2E7D32.toInt())
        @JvmField val color_17 = MNColor(0xFFC62828.toInt())
        @JvmField val iconColor = MNColor(0xFF636366.toInt(), 0xFFAEAEB2.toInt())
        @JvmField val iconEmphasisColor = MNColor(0xFF1A1A1C.toInt(), 0xFFFFFFFF.toInt())
        @JvmField val iconSuccessColor = MNColor(0xFF2E7D32.toInt(), 0xFF66BB6A.toInt())
        @JvmField val iconWarningColor = MNColor(0xFFC62828.toInt(), 0xFFFF6B6B.toInt())
        @JvmField val fillSuccessSubtleColor = MNColor(0xFFE3F2E5.toInt(), 0xFF1E3A22.toInt())
        @JvmField val fillSelectedColor = MNColor(0xFFE3E3E6.toInt(), 0xFF3A3A3C.toInt())

        /** The colour of resource [colorRes] (one value for both looks). */
        @JvmStatic
        fun fromColorRes(@androidx.annotation.ColorRes colorRes: Int): MNColor =
            MNColor(androidx.core.content.ContextCompat.getColor(com.syrino.android.contexts.MBApplication.instance, colorRes))

        /** True when [context] should show the dark look: App's contrast mode, or else the system's. */
        @JvmStatic
        fun isDarkLook(context: Context): Boolean = when (App.appContrastMode) {
            AppContrastMode.DARK -> true
            AppContrastMode.LIGHT -> false
            AppContrastMode.FOLLOW_SYSTEM ->
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
        }
    }
}
