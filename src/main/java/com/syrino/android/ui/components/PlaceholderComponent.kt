package com.syrino.android.ui.components

import android.content.Context
import android.view.View
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An empty, zero-height component that holds a place until a real one replaces it. */
class PlaceholderComponent : BaseComponent<PlaceholderComponent, PlaceholderComponent.Model>(Model()) {

    /** A placeholder has no state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = View(context)
}
