/*
 * Shows a ButtonGutterModel as a plain Button, copying the model's text and replacing the click
 * listener on each render.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import android.view.View
import android.widget.Button
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A title bar's button; a tap goes to the model's handler. */
class ButtonGutterItem(model: ButtonGutterModel) : BaseComponent<ButtonGutterItem, ButtonGutterModel>(model) {

    override fun onCreateView(context: Context): View = Button(context)

    override fun onRender(view: View) {
        (view as Button).text = model.text
        // With no handler this passes null, which removes any listener left from an earlier
        // render.
        view.setOnClickListener(model.onClickHandler?.let { handler -> View.OnClickListener { handler.accept(model) } })
    }
}
