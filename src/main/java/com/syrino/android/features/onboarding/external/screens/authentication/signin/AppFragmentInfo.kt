/*
 * Wraps an onboarding screen behind a private constructor, so that only the factories create
 * instances.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/** An onboarding screen that a link on another onboarding screen switches to. */
class AppFragmentInfo private constructor(val screen: ExternalOnboardingScreen) {

    /**
     * Prints the wrapped screen inside AppFragmentInfo(...).
     */
    override fun toString(): String = "AppFragmentInfo($screen)"

    companion object {
        /**
         * Lets Java callers skip Companion.
         */
        @JvmStatic
        fun forgotPassword(): AppFragmentInfo = AppFragmentInfo(ExternalOnboardingScreen.FORGOT_PASSWORD)

        @JvmStatic
        fun externalSignUp(): AppFragmentInfo = AppFragmentInfo(ExternalOnboardingScreen.SIGN_UP)
    }
}
