package com.syrino.android.features.web3.screens

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment

/** The onboarding step where the user confirms the crypto wallet picked to pay with. */
class ExternalWalletConfirmationFragment : BaseExternalOnboardingComponentFragment<ExternalWalletConfirmationModel>() {

    override fun onSetupViewModel(): ExternalWalletConfirmationModel = ExternalWalletConfirmationModel(this)
}
