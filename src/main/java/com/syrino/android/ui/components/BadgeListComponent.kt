package com.syrino.android.ui.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.badges.ViewClickListener
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.BadgeView

/** A row of badges; a tap on one goes to the model's handler unless the list is disabled. */
class BadgeListComponent(model: Model) : BaseComponent<BadgeListComponent, BadgeListComponent.Model>(model) {
    class Model(val badges: List<BadgeModel>) : BaseComponentModel<Model>() {
        var isEnabled = true
        var onBadgeClickHandler: MNConsumer<BadgeModel>? = null
    }

    val badgeListModel: Model get() = model

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        model.badges.forEach { badge ->
            addView(BadgeView(context).apply { setBadgeModel(badge); setOnClickListener(ViewClickListener(this@BadgeListComponent, badge, 15)) })
        }
    }
}
