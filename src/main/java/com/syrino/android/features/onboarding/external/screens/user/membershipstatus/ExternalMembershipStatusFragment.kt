/*
 * Lays out the membership-status screen from its view model's text and button models, then starts
 * the first load. The view model fills in the texts and toggles the restore button when the data
 * arrives.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus

import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.LegacyTextComponent

/** The onboarding screen telling the signed-in user where their membership of the network stands. */
class ExternalMembershipStatusFragment : BaseExternalOnboardingComponentFragment<ExternalMembershipStatusFragmentModel>() {

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(LegacyTextComponent(viewModel.statusTextModel))
        addBodyComponent(LegacyTextComponent(viewModel.answersTextModel))
        addBodyComponent(ButtonComponent(viewModel.checkButton))
        addBodyComponent(ButtonComponent(viewModel.restoreButton))
        addBodyComponent(ButtonComponent(viewModel.accountButton))
        // Load runs after the components are added, so the status it sets lands on models that are
        // already on screen.
        viewModel.load()
    }

    override fun onSetupViewModel() =
        strategy.createViewModel(this, ExternalOnboardingScreen.MEMBERSHIP_STATUS) as ExternalMembershipStatusFragmentModel
}
