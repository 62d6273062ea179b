package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import timber.log.Timber

/** Moves the user through the onboarding flow, starting with the launch screen. */
class ExternalOnboardingNavigator {

    /** Shows the onboarding container in place of every screen shown before. */
    fun beginLaunch() {
        Timber.d("Beginning Onboarding Launch...")
        FragmentNavigator.showFragment(ExternalOnboardingContainerFragment(), true, 1)
    }
}
