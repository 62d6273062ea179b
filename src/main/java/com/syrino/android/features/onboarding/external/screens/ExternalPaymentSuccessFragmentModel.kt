package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFlow

/** The onboarding screen telling that the payment went through; its spinner leads on once checked. */
class ExternalPaymentSuccessFragmentModel {
    /** The running onboarding strategy. */
    val strategy: ExternalOnboardingFlow
        get() = ExternalOnboarding.navigator.strategy
}
