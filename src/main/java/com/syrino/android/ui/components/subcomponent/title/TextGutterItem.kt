package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A title bar's text item, showing [TextGutterModel.text]; a tap goes to the model's handler. */
class TextGutterItem(model: TextGutterModel) : BaseComponent<TextGutterItem, TextGutterModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = model.text
        model.onClickHandler?.let { handler -> view.setOnClickListener { handler.accept(model) } }
    }
}
