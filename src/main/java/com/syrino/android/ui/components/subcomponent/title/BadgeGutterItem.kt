package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import android.widget.FrameLayout
import app.badges.ViewClickListener
import com.syrino.android.ui.views.BadgeView

/** A title bar's badge for [model]; a tap signals the badge unless the model is disabled. */
class BadgeGutterItem(context: Context, val model: BadgeGutterModel) : FrameLayout(context) {
    val badgeView = BadgeView(context).also { addView(it) }

    init {
        badgeView.setBadgeModel(model.badge)
        model.badge?.let { badgeView.setOnClickListener(ViewClickListener(this, it, 19)) }
    }
}
