package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import android.view.View
import android.text.Html
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A title bar's text item whose text is HTML; a tap goes to the model's handler. */
class RichGutterItem(model: TextGutterModel) : BaseComponent<RichGutterItem, TextGutterModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = Html.fromHtml(model.text, Html.FROM_HTML_MODE_LEGACY)
        model.onClickHandler?.let { handler -> view.setOnClickListener { handler.accept(model) } }
    }
}
