package com.syrino.android.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A row with a title and an on/off switch; flipping it updates the model, then runs its handler. */
class SwitchComponent(model: SwitchModel) : BaseComponent<SwitchComponent, SwitchModel>(model) {

    private var binding: ComponentSwitchBinding? = null

    override fun onCreateView(context: Context): View {
        val b = ComponentSwitchBinding.inflate(LayoutInflater.from(context))
        binding = b
        b.switchToggle.setOnClickListener {
            // The switch has already flipped; the model follows it before the handler is told.
            model.setToggled(b.switchToggle.isChecked)
            model.onClickHandler?.accept(model)
        }
        b.root.setOnClickListener { b.switchToggle.performClick() }
        return b.root
    }

    override fun onRender(view: View) {
        val b = binding ?: return
        b.switchTitle.text = model.title
        b.switchTitle.setTextColor(MNColor.textPrimaryColor.getColor(view.context))
        if (b.switchToggle.isChecked != model.isToggled) b.switchToggle.isChecked = model.isToggled
        b.switchToggle.isEnabled = model.isEnabled
        b.root.isEnabled = model.isEnabled
    }
}
