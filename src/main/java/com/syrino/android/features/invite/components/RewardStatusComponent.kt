package com.syrino.android.features.invite.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The invite screen's status of the rewards earned by inviting. */
class RewardStatusComponent(model: Model = Model()) : BaseComponent<RewardStatusComponent, RewardStatusComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = ComponentRewardStatusBinding.inflate(LayoutInflater.from(context)).root
}
