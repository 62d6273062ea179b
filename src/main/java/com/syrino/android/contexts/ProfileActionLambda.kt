package com.syrino.android.contexts

import com.syrino.android.app.navigation.FragmentNavigator

/** Click actions of the profile screens' title bars; 12 and 13 (back or close) leave the screen. */
class ProfileActionLambda(val kind: Int) : () -> Unit {
    override fun invoke() {
        FragmentNavigator.handleBackPressed()
    }
}
