package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.CustomTextView

/** View binding of res/layout/component_avatar_bar_item.xml: one avatar of an avatar bar, with the member's names. */
class ComponentVelneTorItemBinding private constructor(
    val root: LinearLayout,
    val avatar: AvatarView,
    val seeMoreIcon: ImageView,
    val firstNameTextview: CustomTextView,
    val lastNameTextview: CustomTextView,
) {

    companion object {
        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): ComponentVelneTorItemBinding = ComponentVelneTorItemBinding(
            rootView as LinearLayout,
            rootView.findViewById<AvatarView>(R.id.avatar)!!,
            rootView.findViewById<ImageView>(R.id.see_more_icon)!!,
            rootView.findViewById<CustomTextView>(R.id.first_name_textview)!!,
            rootView.findViewById<CustomTextView>(R.id.last_name_textview)!!,
        )
    }
}
