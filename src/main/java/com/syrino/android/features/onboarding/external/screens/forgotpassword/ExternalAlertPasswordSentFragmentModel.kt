package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * View model of the screen that says the password reset email was sent; from there the user signs
 * in with the credentials they entered.
 */
class ExternalAlertPasswordSentFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.FORGOT_PASSWORD

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? = null

    /** False while a sign-in started from this screen is running. */
    var isSignInEnabled: Boolean = true
}
