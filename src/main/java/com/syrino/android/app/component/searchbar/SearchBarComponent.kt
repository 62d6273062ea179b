package com.syrino.android.app.component.searchbar

import android.content.Context
import android.view.View
import android.widget.EditText
import com.syrino.android.ui.components.Component

/** A screen's search field, shown and hidden through its [SearchBarModel]. */
class SearchBarComponent(model: SearchBarModel = SearchBarModel()) : Component<SearchBarModel>(model) {

    override fun onCreateView(context: Context): View = EditText(context).apply { isSingleLine = true }
}
