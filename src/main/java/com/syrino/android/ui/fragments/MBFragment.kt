package com.syrino.android.ui.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Base of the app's screens: shown through FragmentNavigator, owner of the work it starts. */
abstract class MBFragment : Fragment(), SubscriptionHandler {

    override val viewContext: Context? get() = context

    /** Shows this screen above the current one. */
    open fun show() {
        FragmentNavigator.showFragment(this)
    }
}
