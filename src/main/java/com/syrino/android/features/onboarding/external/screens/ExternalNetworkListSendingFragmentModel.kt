package com.syrino.android.features.onboarding.external.screens

import androidx.lifecycle.MutableLiveData
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** View model of the screen shown while the list of the user's networks is emailed to them. */
class ExternalNetworkListSendingFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_LIST_PROMPT

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? = null

    /** Becomes true once the email was sent. */
    val sendCompleted = MutableLiveData(false)
}
