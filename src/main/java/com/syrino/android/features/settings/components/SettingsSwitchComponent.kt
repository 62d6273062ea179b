package com.syrino.android.features.settings.components

import android.content.Context
import android.view.View
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A settings row with a title, a description and a Switch. */
class SettingsSwitchComponent(model: SettingsSwitchModel) : BaseComponent<SettingsSwitchComponent, SettingsSwitchModel>(model) {

    override fun onCreateView(context: Context): View = SwitchRow.create(context) { toggled ->
        model.setToggled(toggled)
        model.onClickHandler?.accept(model)
    }

    override fun onRender(view: View) {
        SwitchRow.render(view, null, model.title, model.description, model.isToggled)
    }
}
