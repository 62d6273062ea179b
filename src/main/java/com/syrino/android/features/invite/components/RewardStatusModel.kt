package com.syrino.android.features.invite.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/** The current user's reward (level) status, delivered to callbacks when it is tapped. */
class RewardStatusModel : BaseComponentModel<RewardStatusModel>(), Serializable {
    /** The badge's width and height. */
    var size: MNDimen? = null
        private set
    var onClickHandler: MNConsumer<RewardStatusModel>? = null
        private set

    fun setSize(size: MNDimen): RewardStatusModel = apply { this.size = size }

    fun setOnClickHandler(handler: MNConsumer<RewardStatusModel>?): RewardStatusModel = apply { onClickHandler = handler }
}
