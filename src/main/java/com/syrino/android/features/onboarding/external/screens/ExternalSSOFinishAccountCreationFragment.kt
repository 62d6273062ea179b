/*
 * Lays out the form where an SSO user finishes creating their account: a bold white title,
 * first-name and last-name fields, and a continue button. Each of these is bound to a model its
 * view model owns, and the view model sets the button's click handler. The view model comes from
 * the current strategy.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel

/** Where a user the SSO page signed in, with no account on the network yet, gives their names to create it. */
class ExternalSSOFinishAccountCreationFragment : BaseExternalOnboardingComponentFragment<ExternalSSOFinishAccountCreationFragmentModel>() {

    /**
     * The list passed to addBodyComponent gives the form's top-to-bottom order.
     */
    override fun onSetupComponents() {
        // Runs first, so the base class's components come before the form.
        super.onSetupComponents()
        addBodyComponent(
            LegacyTextComponent(LegacyTextModel().setText(R.string.external_sso_finish_title).setStyle(LegacyTextStyle.TEXT_STYLE_2_WHITE_BOLD)),
            EditComponent(viewModel.firstNameModel),
            EditComponent(viewModel.lastNameModel),
            ButtonComponent(viewModel.buttonModel),
        )
    }

    /**
     * The cast throws ClassCastException if the strategy builds any other model type for
     * SSO_FINISH_ACCOUNT_CREATION.
     */
    override fun onSetupViewModel() =
        strategy.createViewModel(this, ExternalOnboardingScreen.SSO_FINISH_ACCOUNT_CREATION) as ExternalSSOFinishAccountCreationFragmentModel
}
