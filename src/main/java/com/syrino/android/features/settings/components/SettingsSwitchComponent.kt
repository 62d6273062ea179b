package com.syrino.android.features.settings.components

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A settings row with a title, a description and a Switch. */
class SettingsSwitchComponent(model: SettingsSwitchModel) : BaseComponent<SettingsSwitchComponent, SettingsSwitchModel>(model) {

    override fun onCreateView(context: Context): View = SwitchRow.create(context) { toggled ->
        model.setToggled(toggled)
        model.onClickHandler?.accept(model)
    }

    override fun onRender(view: View) {
        SwitchRow.render(view, null, model.title, model.description, model.isToggled)
        view.background = if (model.showDivider) {
            LayerDrawable(arrayOf(ColorDrawable(MNColor.borderColor.getColor(view.context)))).apply {
                setLayerGravity(0, Gravity.BOTTOM or Gravity.FILL_HORIZONTAL)
                setLayerHeight(0, 1)
            }
        } else {
            null
        }
    }

    /**
     * Puts the switch on ([checked] true) or off; with [notify] the model's click handler is told
     * as if the user had flipped it.
     */
    fun setChecked(checked: Boolean, notify: Boolean): SettingsSwitchComponent {
        model.setToggled(checked)
        if (notify) model.onClickHandler?.accept(model)
        return this
    }
}
