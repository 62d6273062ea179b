/*
 * Shows a ToggleGutterModel as a Switch whose checked state follows the model's isOn.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import android.view.View
import android.widget.Switch
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A title bar's on/off switch; a tap flips the model. */
class ToggleGutterItem(model: ToggleGutterModel) : BaseComponent<ToggleGutterItem, ToggleGutterModel>(model) {

    override fun onCreateView(context: Context): View = Switch(context)

    override fun onRender(view: View) {
        (view as Switch).isChecked = model.isOn
        // Taps go to signalToggle, which flips isOn and marks the model dirty, so a render sets
        // the switch from it.
        view.setOnClickListener { model.signalToggle() }
    }
}
