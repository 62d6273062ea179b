/*
 * The view model behind the raise-curtain spinner. The fragment builds it with itself as the
 * subscription handler and passes it to the callback of the initial fetch.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** View model of [ExternalRaiseCurtainFragment], the spinner shown before the app opens. */
class ExternalRaiseCurtainFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingFragmentModel(handler)
{
    /**
     * NONE ties this model to no named onboarding screen.
     */
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE
}
