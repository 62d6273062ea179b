/*
 * Shows a floating action button whose look comes entirely from its inflated layout; its model
 * adds no state of its own.
 */
package com.syrino.android.app.component.floatingactionbutton

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A floating action button over a screen's content. */
class FloatingActionButtonComponent(model: FloatingActionButtonModel = FloatingActionButtonModel()) :
    BaseComponent<FloatingActionButtonComponent, FloatingActionButtonModel>(model) {

    /**
     * Inflated with no parent, so the binding's root comes back unattached for the component to
     * place.
     */
    override fun onCreateView(context: Context): View =
        ComponentFloatingActionButtonBinding.inflate(LayoutInflater.from(context)).root
}
