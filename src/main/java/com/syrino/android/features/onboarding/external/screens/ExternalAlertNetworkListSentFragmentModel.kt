package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** View model of the screen that says the list of the user's networks was emailed; from there the flow goes on. */
class ExternalAlertNetworkListSentFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_LIST_SENDING
}
