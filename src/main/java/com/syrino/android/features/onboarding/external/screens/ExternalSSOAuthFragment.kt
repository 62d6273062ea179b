package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/** The onboarding screen of a network that signs in through its SSO page: one button opens it. */
class ExternalSSOAuthFragment : BaseExternalOnboardingComponentFragment<ExternalSSOAuthFragmentModel>() {

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(ButtonComponent(viewModel.signInButton))
    }

    override fun onSetupViewModel() = strategy.createViewModel(this, ExternalOnboardingScreen.SSO_AUTH) as ExternalSSOAuthFragmentModel
}
