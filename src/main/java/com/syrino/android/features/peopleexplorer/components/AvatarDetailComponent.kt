package com.syrino.android.features.peopleexplorer.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.badges.ViewClickListener
import com.syrino.android.R
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A member's avatar with details beside it, in the people explorer. */
class AvatarDetailComponent(model: AvatarDetailModel) :
    BaseComponent<AvatarDetailComponent, AvatarDetailModel>(model), com.syrino.android.presenters.utils.SubscriptionHandler
{
    /** The requests it starts end with the screen showing it. */
    override val lifecycle: androidx.lifecycle.Lifecycle get() = (viewContext as androidx.lifecycle.LifecycleOwner).lifecycle

    /** Its invite button shares the user's referral link (ViewClickListener 16). */
    override fun onCreateView(context: Context): View =
        ComponentAvatarDetailBinding.inflate(LayoutInflater.from(context)).apply {
            inviteButton.setText(R.string.people_explorer_invite)
            inviteButton.setOnClickListener(ViewClickListener(this, this@AvatarDetailComponent, 16))
        }.root
}
