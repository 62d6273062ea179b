package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A title bar's person, shown by name; a tap goes to the model's handler. */
class PersonGutterItem(model: PersonGutterModel) : BaseComponent<PersonGutterItem, PersonGutterModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = model.person?.fullName.orEmpty()
        model.onClickHandler?.let { handler -> view.setOnClickListener { handler.accept(model) } }
    }
}
