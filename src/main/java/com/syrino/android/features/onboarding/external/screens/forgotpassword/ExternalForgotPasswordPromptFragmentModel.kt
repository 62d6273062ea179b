package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The view model of the screen that asks for the email to send a password reset link to. */
class ExternalForgotPasswordPromptFragmentModel(handler: SubscriptionHandler) : BaseExternalAlertFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.FORGOT_PASSWORD

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    override val title: MNString
        get() = MNString.fromStringRes(R.string.external_forgot_password_title)

    override val sectionTitle: MNString
        get() = MNString.EMPTY

    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.external_forgot_password_description)

    override val primaryCallToActionModel: ExternalCallToActionModel?
        get() = null

    override val primaryButtonModel: ButtonModel?
        get() = null

    override val secondaryCallToActionModel: ExternalCallToActionModel?
        get() = null
}
