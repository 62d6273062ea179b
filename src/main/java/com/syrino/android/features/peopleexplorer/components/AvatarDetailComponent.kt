package com.syrino.android.features.peopleexplorer.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A member's avatar with details beside it, in the people explorer. */
class AvatarDetailComponent(model: AvatarDetailModel) :
    BaseComponent<AvatarDetailComponent, AvatarDetailModel>(model)
{
    override fun onCreateView(context: Context): View =
        ComponentAvatarDetailBinding.inflate(LayoutInflater.from(context)).root
}
