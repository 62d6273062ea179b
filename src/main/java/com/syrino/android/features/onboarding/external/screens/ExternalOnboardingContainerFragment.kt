package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * Holds the screens of the onboarding flow (sign in...) while the app boots: the running
 * strategy's screen is shown inside it, and the boot replaces it with the app once the user is
 * signed in. Without a running strategy (a stored session resuming) it shows only its background.
 */
class ExternalOnboardingContainerFragment : MBFragment() {

    /** The onboarding screen shown inside, if any. */
    val currentScreen: Fragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.external_onboarding_screen_container) else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = R.id.external_onboarding_screen_container
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(ContextCompat.getColor(inflater.context, R.color.external_onboarding_background))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (currentScreen == null && ExternalOnboarding.isActive()) {
            showScreen(ExternalOnboarding.navigator.strategy.currentScreenType)
        }
    }

    /** Shows [screen] inside, in place of the screen before; false when it is not part of this build. */
    fun showScreen(screen: ExternalOnboardingScreen): Boolean {
        val fragment = ExternalOnboarding.navigator.strategy.createFragment(screen)
        if (fragment == null) {
            Timber.w("The onboarding screen $screen is not part of this build")
            return false
        }
        if (!isAdded || childFragmentManager.isStateSaved) {
            Timber.w("Cannot show the onboarding screen $screen now: the container is not showing")
            return false
        }
        Timber.d("Showing Onboarding Screen $screen")
        childFragmentManager.beginTransaction()
            .replace(R.id.external_onboarding_screen_container, fragment, screen.name)
            .commitNow()
        return true
    }
}
