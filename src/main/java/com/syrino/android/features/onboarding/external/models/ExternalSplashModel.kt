package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The model of the splash screens: they stand before [screen], the strategy's first screen when they open. */
class ExternalSplashModel(handler: SubscriptionHandler) : BaseExternalOnboardingFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboarding.navigator.strategy.currentScreenType
}
