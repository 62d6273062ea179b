package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The view model of the screen where a signed-in user joins a free plan. */
class InternalNonpaidPlanBuyFragmentModel(val handler: SubscriptionHandler) {

    /** Moves the internal onboarding on to [strategy]. */
    fun beginStrategy(strategy: InternalOnboardingStrategy) {
        InternalOnboarding.beginStrategy(strategy)
    }
}
