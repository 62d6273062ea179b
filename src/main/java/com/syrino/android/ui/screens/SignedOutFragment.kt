package com.syrino.android.ui.screens

import com.syrino.android.app.managers.App
import com.syrino.android.ui.fragments.MBFragment

/** The screen shown after the session ended. */
class SignedOutFragment : MBFragment() {
    companion object {
        /** Clears the ended session, which leads to the sign-in screen. */
        @JvmStatic
        fun handleSignIn(fragment: SignedOutFragment) = App.signOut(fragment)
    }
}
