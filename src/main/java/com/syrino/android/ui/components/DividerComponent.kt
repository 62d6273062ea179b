package com.syrino.android.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.syrino.android.app.models.colors.MNColor

/** An empty space or a thin line between components. */
class DividerComponent(model: DividerModel) : Component<DividerModel>(model) {

    override fun onCreateView(context: Context): View = View(context)

    override fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(model.width.pixelSize, heightPx(context))

    override fun onRender(view: View) {
        val context = view.context
        view.setBackgroundColor(model.lineColor?.getColor(context) ?: 0)
        view.layoutParams?.let {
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
        /** A one-pixel full-width line of [color]. */
        @JvmStatic
        fun separator(color: MNColor): DividerComponent = DividerComponent(DividerModel().showLine(color))

        /** An empty space as high as dimension [heightRes]. */
        @JvmStatic
        fun spaceDivider(@DimenRes heightRes: Int): DividerComponent = DividerComponent(DividerModel().setHeight(heightRes))

        /** An empty space 40dp high. */
        @JvmStatic
        fun spaceDivider40dp(): DividerComponent = DividerComponent(DividerModel().apply { heightDp = 40 })
    }
}
