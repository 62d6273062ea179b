/*
 * Builds the forgot-password alert's body from its view model: title, description, email field and
 * sent notice, in that order. Each component is backed by a model the view model owns, so later
 * changes there, such as an email error or showing the notice, reach the screen.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.onboarding.external.BaseExternalAlertFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel

/** Asks for the account's email and has a password reset link sent to it. */
class ExternalForgotPasswordPromptFragment : BaseExternalAlertFragment() {

    /**
     * Casts the base viewModel to this screen's type. This holds because onSetupViewModel creates
     * that type; Kotlin's as would throw if any other model were set.
     */
    private val model get() = viewModel as ExternalForgotPasswordPromptFragmentModel

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(
            LegacyTextComponent(LegacyTextModel().setText(model.title).setStyle(LegacyTextStyle.TEXT_STYLE_2_WHITE_BOLD)),
            LegacyTextComponent(LegacyTextModel().setText(model.sectionDescription).setStyle(LegacyTextStyle.TEXT_STYLE_3_WHITE_REGULAR))
                .withBottomMarginRes(R.dimen.margin_16),
            EditComponent(model.emailModel),
            LegacyTextComponent(model.sentModel).withTopMarginRes(R.dimen.margin_16),
        )
    }

    override fun onSetupViewModel() = strategy.createViewModel(this, ExternalOnboardingScreen.FORGOT_PASSWORD) as ExternalForgotPasswordPromptFragmentModel
}
