package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/** Events an onboarding screen or its model sends to the screen for handling. */
sealed class ExternalOnboardingFragmentDispatch {

    /** The user is signed in; the boot continues and replaces the onboarding screens. */
    class SignInSuccess : ExternalOnboardingFragmentDispatch()

    /** The user is signed in but must first give more input on [screen]. */
    class PendingInput(val screen: ExternalOnboardingScreen) : ExternalOnboardingFragmentDispatch()

    /** The keyboard was shown or hidden. */
    class KeyboardVisibilityChanged : ExternalOnboardingFragmentDispatch()

    class GoogleSignInClicked : ExternalOnboardingFragmentDispatch()

    class FacebookSignInClicked : ExternalOnboardingFragmentDispatch()

    class LinkedInSignInClicked : ExternalOnboardingFragmentDispatch()

    override fun toString(): String = javaClass.simpleName
}
