package com.syrino.android.features.invite.screens

import com.syrino.android.ui.fragments.MBFragment

/** The greeting shown to a new user who joined through another member's invite. */
class WelcomeFragment : MBFragment()
{
    companion object
    {
        @JvmStatic
        fun create(): WelcomeFragment = WelcomeFragment()
    }
}
