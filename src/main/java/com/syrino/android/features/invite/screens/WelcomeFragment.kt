package com.syrino.android.features.invite.screens

import com.syrino.android.ui.fragments.MBFragment

/** The greeting shown to a new user who joined through another member's invite. */
class WelcomeFragment : MBFragment()
{
    companion object
    {
        @JvmStatic
        fun create(): WelcomeFragment = WelcomeFragment()

        /** The member whose invite brought the new user in; set when the greeting is made. */
        private var inviter: com.syrino.android.data.models.User? = null

        @JvmStatic
        fun getInviter(): com.syrino.android.data.models.User = requireNotNull(inviter) { "No inviter" }
    }
}
