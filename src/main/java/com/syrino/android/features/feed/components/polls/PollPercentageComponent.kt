package com.syrino.android.features.feed.components.polls

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A poll choice's result: its text and the share of the votes it got. */
class PollPercentageComponent(model: Model) : BaseComponent<PollPercentageComponent, PollPercentageComponent.Model>(model) {
    class Model(val text: String = "", val percentage: Int = 0) : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = "${model.text} ${model.percentage}%"
    }
}
