package com.syrino.android.features.feed.cards.prompt.profile.base.small.complete

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.utils.sendNavigationCommand

/** Where a completed profile prompt sends the user. */
object NowPrompt {

    /** Opens the profile editor, where the user writes their bio. */
    @JvmStatic
    fun bio() {
        FragmentNavigator.showFragment(ProfileEditFragment.create())
    }

    /** Opens the current user's own profile. */
    @JvmStatic
    fun goToProfile() {
        sendNavigationCommand(NavigateToProfile())
    }
}

/** [block] as an [MNAction], e.g. for the action of a button title. */
fun dispatch(block: () -> Unit): MNAction = MNAction { block() }

/** Runs the action; lets an [MNAction] be called like a function. */
operator fun MNAction.invoke() = run()

/** The fragment whose layout holds this view, or null when it is not in a fragment's layout. */
fun View.getFragment(): Fragment? = try {
    FragmentManager.findFragment(this)
} catch (e: IllegalStateException) {
    null
}
