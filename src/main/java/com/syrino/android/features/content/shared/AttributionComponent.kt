package com.syrino.android.features.content.shared

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.ui.components.Component

/** A row naming who something comes from (e.g. the network a popup is about). */
class AttributionComponent(model: AttributionModel) : Component<AttributionModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = model.titleText
    }
}
