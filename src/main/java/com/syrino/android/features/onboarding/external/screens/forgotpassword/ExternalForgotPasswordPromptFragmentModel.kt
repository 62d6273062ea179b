/*
 * Keeps the forgot-password screen's state: an email field prefilled from the onboarding's stored
 * credentials, and a sent notice that starts hidden. Init wires the footer's next button to
 * sendResetLink. That method checks the address, stores it back in the shared credentials and asks
 * the backend for the reset email. On success it shows the notice; on failure it shows an error
 * dialog.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.utils.DialogUtil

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

    /**
     * No call-to-action or primary button is set here; the footer's next button wired in init is
     * the action this model provides.
     */
    override val primaryCallToActionModel: ExternalCallToActionModel?
        get() = null

    override val primaryButtonModel: ButtonModel?
        get() = null

    override val secondaryCallToActionModel: ExternalCallToActionModel?
        get() = null

    /** The account's email, prefilled with the one entered at sign-in. */
    val emailModel = createEmailEditComponentModel().apply {
        // Prefills only when an email was stored earlier; otherwise the field starts empty.
        ExternalOnboarding.userCredentials.email?.let { setInputText(MNString.fromString(it)) }
    }

    /** Says the link was sent; hidden until then. */
    val sentModel: LegacyTextModel = LegacyTextModel()
        .setText(MNString.fromStringRes(R.string.external_forgot_password_sent))
        .setStyle(LegacyTextStyle.TEXT_STYLE_3_WHITE_REGULAR)
        .gone()

    init {
        // The footer is nullable, so each call is null-safe; without a footer nothing is wired to
        // sendResetLink.
        footerModel?.setNextButtonVisible(true)?.setNextButtonText(MNString.fromStringRes(R.string.external_forgot_password_send))
            ?.setOnNextClickHandler(MNAction { sendResetLink() })
    }

    /** Asks the backend to email a reset link to the email entered, once it is a valid address. */
    fun sendResetLink() {
        val email = emailModel.inputText.get(handler)
        // An invalid address marks the field in error and returns before any network request is
        // made.
        if (!StringUtil.isValidEmailAddress(email)) {
            emailModel.setHasError(true).setLeftMessageText(MNString.fromStringRes(R.string.external_sign_in_invalid_email))
            return
        }
        // Clears an error left by an earlier invalid attempt.
        emailModel.setHasError(false).setLeftMessageText(MNString.EMPTY)
        // Stores the checked address in the shared credentials, so a later prefill, such as this
        // screen's own, shows it.
        ExternalOnboarding.userCredentials.email = email
        // Success only reveals the notice: nothing navigates away, and the button stays active, so
        // another tap sends another request.
        NetworkPresenter.requestPasswordReset(handler, email, MNAction { sentModel.show() },
            MNConsumer<CommandError> { DialogUtil.showError(it) })
    }
}
