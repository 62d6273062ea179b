package com.syrino.android.app.models.colors

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.ColorInt
import com.syrino.android.app.managers.App
import com.syrino.android.app.theme.AppContrastMode
import java.io.Serializable

/** A named app colour, with the value it takes in the light and in the dark look. */
class MNColor internal constructor(
    @ColorInt private val light: Int,
    @ColorInt private val dark: Int = light,
) : Serializable {

    /** The colour as shown in [context]: the dark value when the app is in its dark look. */
    @ColorInt
    fun getColor(context: Context): Int = if (isDarkLook(context)) dark else light

    override fun equals(other: Any?): Boolean = other is MNColor && other.light == light && other.dark == dark

    override fun hashCode(): Int = 31 * light + dark

    companion object {
        @JvmField val white = MNColor(0xFFFFFFFF.toInt())
        @JvmField val grey_1 = MNColor(0xFF2B2B2E.toInt())
        @JvmField val grey_6 = MNColor(0xFFE3E3E6.toInt())
        @JvmField val color_12 = MNColor(0xFF7A4F00.toInt())

        @JvmField val surfaceColor = MNColor(0xFFFFFFFF.toInt(), 0xFF1C1C1E.toInt())
        @JvmField val borderColor = MNColor(0xFFE3E3E6.toInt(), 0xFF3A3A3C.toInt())
        @JvmField val textPrimaryColor = MNColor(0xFF1A1A1C.toInt(), 0xFFFFFFFF.toInt())
        @JvmField val textSecondaryColor = MNColor(0xFF4A4A4F.toInt(), 0xFFD1D1D6.toInt())
        @JvmField val textTertiaryColor = MNColor(0xFF6E6E73.toInt(), 0xFFAEAEB2.toInt())
        @JvmField val textWarningColor = MNColor(0xFFC62828.toInt(), 0xFFFF6B6B.toInt())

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
