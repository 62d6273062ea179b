package com.syrino.android.features.onboarding.external.screens.authentication.social.google

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The view model of signing in with a Google account, a step of the sign-in screen. */
class ExternalGoogleAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.SIGN_IN

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    /** True while the Google sign-in started here waits for its answer. */
    var authorizationPending: Boolean = false
}
