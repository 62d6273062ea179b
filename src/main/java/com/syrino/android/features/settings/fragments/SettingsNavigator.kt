package com.syrino.android.features.settings.fragments

import androidx.fragment.app.Fragment
import com.syrino.android.app.navigation.FragmentNavigator

/** Opens the screens a settings screen leads to, each on top of it (Back returns to it). */
class SettingsNavigator internal constructor() {

    /** Shows [fragment] above the current screen. */
    fun addFrame(fragment: Fragment) {
        FragmentNavigator.showFragment(fragment)
    }
}

/** The navigator of a settings screen: opens the screens it leads to. */
val BaseSettingsFragment<*>.navigator: SettingsNavigator
    get() = SettingsNavigator()
