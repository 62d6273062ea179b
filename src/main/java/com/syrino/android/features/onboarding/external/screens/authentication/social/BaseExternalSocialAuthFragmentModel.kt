package com.syrino.android.features.onboarding.external.screens.authentication.social

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Base of the view models of the screens that sign the user in through a social account (Google, Facebook, LinkedIn). */
abstract class BaseExternalSocialAuthFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    /** True while a social sign-in started from the screen is running. */
    var inProgress: Boolean = false
}
