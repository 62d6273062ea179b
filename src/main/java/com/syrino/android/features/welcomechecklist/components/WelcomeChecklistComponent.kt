package com.syrino.android.features.welcomechecklist.components

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.Observable
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The welcome checklist of the current network: one line per step, marked when done. Hidden while
 * the checklist has no steps (or no network is current).
 */
class WelcomeChecklistComponent(model: WelcomeChecklistModel) :
    BaseComponent<WelcomeChecklistComponent, WelcomeChecklistModel>(model)
{
    /** Redraws the steps each time they change. */
    private val checklistWatcher = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = AppUtil.runOnUiThread { markDirty() }
    }

    /** Fetches the steps when none are known yet; tapping them opens the checklist screen. */
    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setOnClickListener { WelcomeChecklistFragment.create().show() }
        if (Network.hasCurrent()) Network.current().welcomeChecklist.let { checklist ->
            checklist.removeOnPropertyChangedCallback(checklistWatcher)
            checklist.addOnPropertyChangedCallback(checklistWatcher)
            if (checklist.isEmpty()) checklist.fetchProgress(null)
        }
    }

    /** Stops watching the checklist for the released view; building the view again watches it again. */
    override fun releaseView() {
        if (Network.hasCurrent()) Network.current().welcomeChecklist.removeOnPropertyChangedCallback(checklistWatcher)
        super.releaseView()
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
