/*
 * Shows a SettingsSwitchCardModel as a rounded, bordered card that holds the shared switch row.
 * onCreateView builds the row once with SwitchRow.create. onRender restyles the card and passes
 * the model's icon, texts and state to SwitchRow.render.
 */
package com.syrino.android.features.settings.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.textIn

/** A rounded card with an icon, a title, a description and a Switch. */
class SettingsSwitchCardComponent(model: SettingsSwitchCardModel) : BaseComponent<SettingsSwitchCardComponent, SettingsSwitchCardModel>(model) {

    override fun onCreateView(context: Context): View = SwitchRow.create(context) { toggled ->
        model.setToggled(toggled)
        model.onClickHandler?.accept(model)
    }

    override fun onRender(view: View) {
        val context = view.context
        // A new background is built on each render, so the surface and border colours are looked
        // up again every time.
        view.background = GradientDrawable().apply {
            cornerRadius = SettingsViews.dp(context, 8).toFloat()
            setColor(MNColor.surfaceColor.getColor(context))
            setStroke(SettingsViews.dp(context, 1), MNColor.borderColor.getColor(context))
        }
        SwitchRow.render(
            view,
            SettingsViews.drawable(context, model.icon),
            model.title.textIn(context),
            model.description.textIn(context),
            model.isToggled,
        )
    }
}
