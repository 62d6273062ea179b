package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.views.IconWithTextView

/** View binding of res/layout/component_avatar_detail.xml: the avatar detail component (people explorer). */
class ComponentAvatarDetailBinding private constructor(
    val root: LinearLayout,
    /** What the member has in common with the user; hidden until known. */
    val avatarDescription: TextView,
    /** Shown while the description loads. */
    val spinnerView: ProgressBar,
    /** Shares the user's referral link. */
    val inviteButton: IconWithTextView,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComponentAvatarDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComponentAvatarDetailBinding {
            val root = inflater.inflate(R.layout.component_avatar_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentAvatarDetailBinding {
            return ComponentAvatarDetailBinding(
                rootView as LinearLayout,
                rootView.findViewById<TextView>(R.id.avatar_description)!!,
                rootView.findViewById<ProgressBar>(R.id.spinner_view)!!,
                rootView.findViewById<IconWithTextView>(R.id.invite_button)!!,
            )
        }
    }
}
