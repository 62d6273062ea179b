/*
 * Shows an IconGutterModel as an IconView, setting its image and click listener from the model on
 * each render.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import android.view.View
import com.syrino.android.ui.views.IconView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A title bar's icon button; a tap goes to the model's handler. */
class IconGutterItem(model: IconGutterModel) : BaseComponent<IconGutterItem, IconGutterModel>(model) {

    override fun onCreateView(context: Context): View = IconView(context)

    override fun onRender(view: View) {
        // An icon resource of 0 means none was set, so the view keeps whatever image it had.
        if (model.iconRes != 0) (view as IconView).setImageResource(model.iconRes)
        model.onClickHandler?.let { handler -> view.setOnClickListener { handler.accept(model) } }
    }
}
