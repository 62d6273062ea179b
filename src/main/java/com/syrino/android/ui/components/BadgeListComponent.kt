package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel

/** A list of badges, one under the other. Its rows are the model's children. */
class BadgeListComponent(model: ContainerModel) : ContainerComponent(model) {
    /** Whether taps on the badges count ([isEnabled]) and who gets them. */
    class BadgeListModel : com.syrino.android.ui.components.todo.base.BaseComponentModel<BadgeListModel>() {
        /** The badges shown, in order. */
        var badges: List<BadgeModel> = emptyList()
            private set

        fun setBadges(badges: List<BadgeModel>): BadgeListModel = apply { this.badges = badges }

        var isEnabled = true
        var onBadgeClickHandler: MNConsumer<BadgeModel>? = null
    }

    val badgeListModel = BadgeListModel()
}
