package com.syrino.android.app.component.searchbar

import android.content.Context
import android.view.View
import android.widget.EditText
import com.syrino.android.ui.components.Component

/** A screen's search field, shown and hidden through its [SearchBarModel]. */
class SearchBarComponent(model: SearchBarModel = SearchBarModel()) : Component<SearchBarModel>(model) {
    /** Set to let the next deactivation pass once (see app.runnables.DispatchAction 1). */
    var skipDeactivation: Boolean = false

    /** Leaves the search: the field is emptied. */
    fun deactivateSearch() {
        (view as? EditText)?.setText("")
    }

    override fun onCreateView(context: Context): View = EditText(context).apply {
        isSingleLine = true
        addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) { model.setSearchTerm(s?.toString().orEmpty()) }
        })
    }

    /** A term set on the model (e.g. a picked suggestion) is shown in the field. */
    override fun onRender(view: View) {
        if ((view as EditText).text.toString() != model.searchTerm) view.setText(model.searchTerm)
    }
}
