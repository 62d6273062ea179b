package com.syrino.android.features.welcomechecklist.components

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The welcome checklist of the current network: one line per step, marked when done. Hidden while
 * the checklist has no steps (or no network is current).
 */
class WelcomeChecklistComponent(model: WelcomeChecklistModel) :
    BaseComponent<WelcomeChecklistComponent, WelcomeChecklistModel>(model)
{
    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }

    override fun onRender(view: View)
    {
        val list = view as LinearLayout
        list.removeAllViews()
        val steps = if (Network.hasCurrent()) Network.current().welcomeChecklist.items else emptyList()
        if (steps.isEmpty() || model.isGone)
        {
            list.visibility = View.GONE
            return
        }
        list.visibility = View.VISIBLE
        val padding = (8 * list.resources.displayMetrics.density).toInt()
        steps.forEach { step ->
            list.addView(TextView(list.context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setPadding(padding, padding / 2, padding, padding / 2)
                text = (if (step.completed) "\u2713 " else "\u25CB ") + step.title
            })
        }
    }
}
