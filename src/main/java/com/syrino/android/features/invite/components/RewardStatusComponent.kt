package com.syrino.android.features.invite.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The invite screen's status of the rewards earned by inviting. */
class RewardStatusComponent(model: RewardStatusModel = RewardStatusModel()) : BaseComponent<RewardStatusComponent, RewardStatusModel>(model) {

    /** The badge with the name of the user's current level. */
    override fun onCreateView(context: Context): View = ComponentRewardStatusBinding.inflate(LayoutInflater.from(context)).root.apply {
        addView(TextView(context).apply { text = User.current().currentAmbassadorLevel.name })
    }

    override fun onRender(view: View) {
        model.size?.let { view.minimumWidth = it.pixelSize; view.minimumHeight = it.pixelSize }
        view.setOnClickListener { model.onClickHandler?.accept(model) }
    }
}
