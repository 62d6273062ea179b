package com.syrino.android.app.component.button.style.fill

import com.syrino.android.app.component.button.style.ButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network

/** The network's own button: filled with its theme colour, bold text in the theme's button text colour. */
class FillThemeBoldButtonStyle : ButtonStyle(
    theme()?.buttonColor ?: DEFAULT_FILL,
    theme()?.textOnButtonColor ?: MNColor.white,
    isOutlined = false,
    isBold = true,
) {
    private companion object {
        val DEFAULT_FILL = MNColor(0xFF3A6FF8.toInt(), 0xFF5C8BFF.toInt())

        fun theme() = if (Network.hasCurrent()) Network.current().theme else null
    }
}
