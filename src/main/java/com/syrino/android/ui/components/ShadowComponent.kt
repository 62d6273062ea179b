/*
 * Paints a gradient shadow strip onto an inflated view, with its direction chosen by the model.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentShadowBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A soft shadow strip that fades out, drawn under (or over) a bar. */
class ShadowComponent(model: ShadowModel = ShadowModel()) : BaseComponent<ShadowComponent, ShadowModel>(model) {

    override fun onCreateView(context: Context): View =
        ComponentShadowBinding.inflate(LayoutInflater.from(context)).root

    override fun onRender(view: View) {
        // Facing up runs the gradient bottom to top, so the first, partly opaque colour sits at
        // the bottom edge and fades to fully transparent at the top.
        val orientation = if (model.isFacingUp) GradientDrawable.Orientation.BOTTOM_TOP else GradientDrawable.Orientation.TOP_BOTTOM
        view.background = GradientDrawable(orientation, intArrayOf(0x33000000, 0x00000000))
    }
}
