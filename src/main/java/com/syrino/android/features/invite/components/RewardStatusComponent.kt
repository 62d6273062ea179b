package com.syrino.android.features.invite.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The invite screen's status of the rewards earned by inviting. */
class RewardStatusComponent(model: RewardStatusModel = RewardStatusModel()) : BaseComponent<RewardStatusComponent, RewardStatusModel>(model) {

    override fun onCreateView(context: Context): View = ComponentRewardStatusBinding.inflate(LayoutInflater.from(context)).root

    override fun onRender(view: View) {
        model.size?.let { view.minimumWidth = it.pixelSize; view.minimumHeight = it.pixelSize }
        view.setOnClickListener { model.onClickHandler?.accept(model) }
    }
}
