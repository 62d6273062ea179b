package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.fragments.annotations.Secure
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel

/** The sign-up screen: a new account's email and password, then the account is made and signed in. */
@Secure
class ExternalSignUpFragment : BaseExternalOnboardingComponentFragment<ExternalSignUpFragmentModel>() {

    /** The box of notes above the form, hidden while the keyboard is open. */
    val informerContainer = ContainerComponent(ContainerModel())

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(
            EditComponent(viewModel.emailModel),
            EditComponent(viewModel.passwordModel).withBottomMarginRes(R.dimen.margin_16),
            ButtonComponent(viewModel.submitButton),
        )
    }

    override fun onSetupViewModel() = strategy.createViewModel(this, ExternalOnboardingScreen.SIGN_UP) as ExternalSignUpFragmentModel
}
