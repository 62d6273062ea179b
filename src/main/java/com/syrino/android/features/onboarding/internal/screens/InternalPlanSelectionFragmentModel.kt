package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalOnboardingFlow
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The view model of the screen where a signed-in user chooses one of a bundle's plans. */
class InternalPlanSelectionFragmentModel(val handler: SubscriptionHandler) {

    /** The running internal onboarding strategy. */
    val strategy: InternalOnboardingFlow
        get() = InternalOnboarding.strategy
}
