package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** View model of the screen where a member without a paid plan gets one. */
class ExternalNonpaidPlanBuyFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.PLAN_SELECTION

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? = null

    /** Buying failed with [error]: it is shown over [fragment], then [onHandled] runs. */
    fun handleBuyError(error: com.syrino.android.app.network.CommandError, fragment: com.syrino.android.ui.fragments.MBFragment,
                       onHandled: com.syrino.android.app.callbacks.MNAction) {
        com.syrino.android.ui.utils.DialogUtil.showError(error)
        onHandled.run()
    }
}
