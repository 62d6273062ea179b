/*
 * Logs the unsupported component type when its view is built. On each render it binds the inflated
 * layout again to set the text to the tertiary text colour.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import timber.log.Timber

/** Stands in for content of a type this version of the app cannot show, and says so. */
class UnimplementedComponent(model: UnimplementedModel = UnimplementedModel()) :
    BaseComponent<UnimplementedComponent, UnimplementedModel>(model) {

    override fun onCreateView(context: Context): View {
        Timber.d("No component for type '%s'", model.componentType)
        return ComponentUnimplementedBinding.inflate(LayoutInflater.from(context)).root
    }

    override fun onRender(view: View) {
        // The binding's root is the text view itself, so no stored binding is needed; bind works
        // on the view it is given.
        ComponentUnimplementedBinding.bind(view).root.setTextColor(MNColor.textTertiaryColor.getColor(view.context))
    }
}
