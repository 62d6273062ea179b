package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A badge (short label) shown in a title bar, optionally tappable. */
class BadgeGutterModel(val id: String) : BaseComponentModel<BadgeGutterModel>() {

    internal var owner: BaseComponentModel<*>? = null

    var badge: BadgeModel? = null
        private set

    var onClickHandler: MNConsumer<BadgeGutterModel>? = null
        private set

    /** False: taps on the badge are ignored. */
    var isEnabled = true

    /** The badge [badge] was tapped: the click handler gets this model. */
    fun signalBadgeClick(badge: BadgeModel) = onClickHandler?.accept(this)

    fun setBadge(badge: BadgeModel?): BadgeGutterModel {
        this.badge = badge
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<BadgeGutterModel>?): BadgeGutterModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    /** Re-renders the title bar this badge belongs to. */
    override fun markDirty(): BadgeGutterModel {
        owner?.markDirty()
        return super.markDirty()
    }
}
