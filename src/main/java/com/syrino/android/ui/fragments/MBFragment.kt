package com.syrino.android.ui.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Base of the app's screens: shown through FragmentNavigator, owner of the work it starts. */
abstract class MBFragment : Fragment(), SubscriptionHandler {

    override val viewContext: Context? get() = context

    /** The name this screen goes by in the log: its fragment tag, or its class name without one. */
    open val fragmentTag: String
        get() = tag ?: javaClass.simpleName

    /** Shows this screen above the current one. */
    open fun show() {
        FragmentNavigator.showFragment(this)
    }

    /** The tag of the screen this one was opened from; null for a first screen. */
    open val parentTag: String?
        get() = arguments?.getString("parent_tag")

    /** Called when the screen is asked to show [intent]'s update while it is open. */
    open fun onUpdateFragmentView(intent: android.content.Intent) {}

    /** The argument [key], or [default] when it is missing or of another type. */
    fun <T> getArgumentSafe(key: String, default: T): T = arguments.getSafe(key, default)
}

/** The value under [key], or [default] when it is missing or of another type. */
fun <T> android.os.Bundle?.getSafe(key: String, default: T): T {
    @Suppress("DEPRECATION")
    val value = this?.get(key) ?: return default
    if (default != null && !default!!::class.javaObjectType.isInstance(value)) return default
    @Suppress("UNCHECKED_CAST")
    return value as T
}
