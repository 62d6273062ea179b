package com.syrino.android.extensions

import android.view.View
import com.syrino.android.app.models.colors.MNColor

/** Paints views in the theme's colours, as the current look (dark or light) shows them. */
object ColorPainter {

    @JvmStatic
    fun paintColor(view: View, color: MNColor) = view.paintColor(color.getColor(view.context))
}
