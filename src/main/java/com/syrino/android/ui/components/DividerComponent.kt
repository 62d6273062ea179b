package com.syrino.android.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/** An empty space or a thin line between components. */
class DividerComponent(model: DividerModel) : BaseComponent<DividerComponent, DividerModel>(model) {

    override fun onCreateView(context: Context): View = View(context)

    override fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        if (model.isFullWeight) {
            LinearLayout.LayoutParams(model.width.pixelSize, 0, 1f)
        } else {
            LinearLayout.LayoutParams(model.width.pixelSize, heightPx(context))
        }

    override fun onRender(view: View) {
        val context = view.context
        view.setBackgroundColor(model.lineColor?.getColor(context) ?: 0)
        view.layoutParams?.takeIf { !model.isFullWeight }?.let {
            val height = heightPx(context)
            val width = model.width.pixelSize
            if (it.height != height || it.width != width) {
                it.height = height
                it.width = width
                view.layoutParams = it
            }
        }
    }

    /** A line is at least one pixel high; a space may be empty. */
    private fun heightPx(context: Context): Int {
        val height = if (model.heightRes != 0) dimenPx(context, model.heightRes) else dpToPx(context, model.heightDp)
        return if (model.lineColor != null) maxOf(height, 1) else height
    }

    companion object {
        /** The light grey of lines on light backgrounds. */
        private val LIGHT_BG_LINE = MNColor(0xFFE3E3E6.toInt(), 0xFF3A3A3C.toInt())

        /**
         * A one-pixel line of [color]; [fullWidth] (the default) makes it span its parent, false
         * keeps the standard side margins.
         */
        @JvmStatic
        @JvmOverloads
        fun separator(color: MNColor, fullWidth: Boolean = true): DividerComponent =
            DividerComponent(DividerModel().showLine(color)).also {
                if (!fullWidth) it.withDefaultHorizontalMargins()
            }

        /** A light line with the standard side margins. */
        @JvmStatic
        fun lineDividerLightBg(): DividerComponent = separator(LIGHT_BG_LINE, false)

        /** A light line across the whole width. */
        @JvmStatic
        fun lineDividerLightBgFull(): DividerComponent = separator(LIGHT_BG_LINE, true)

        /** An empty space taking an equal share of the height left in its parent. */
        @JvmStatic
        fun spaceDividerFullWeight(): DividerComponent = DividerComponent(DividerModel().setFullWeight(true))

        /** An empty space 10dp high. */
        @JvmStatic
        fun spaceDivider10dp(): DividerComponent = DividerComponent(DividerModel().apply { heightDp = 10 })

        /** An empty space 20dp high. */
        @JvmStatic
        fun spaceDivider20dp(): DividerComponent = DividerComponent(DividerModel().apply { heightDp = 20 })

        /** An empty space as high as dimension [heightRes]. */
        @JvmStatic
        fun spaceDivider(@DimenRes heightRes: Int): DividerComponent = DividerComponent(DividerModel().setHeight(heightRes))

        /** An empty space 40dp high. */
        @JvmStatic
        fun spaceDivider40dp(): DividerComponent = DividerComponent(DividerModel().apply { heightDp = 40 })
    }
}
