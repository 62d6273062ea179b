package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** View model of the screen where a user who signed in through SSO finishes creating their account. */
class ExternalSSOFinishAccountCreationFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_UP

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? = null

    init {
        createPrimaryActionButtonModel(MNString.fromStringRes(R.string.button_continue))
    }
}
