package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import timber.log.Timber

/** One run of an internal onboarding strategy, moving between its screens. */
class InternalOnboardingFlow(val type: InternalOnboardingStrategy?) {

    /** Moves to the strategy's next screen. No internal onboarding screen is part of this build. */
    fun goForward() {
        Timber.w("Internal onboarding ($type): no next screen in this build")
    }

    /** Moves to the strategy's previous screen. No internal onboarding screen is part of this build. */
    fun goBack() {
        Timber.w("Internal onboarding ($type): no previous screen in this build")
    }
}
