/*
 * Second step of creating a network: the creator types a name, and Next sends it along with the
 * categories picked on the step before. The nested Model owns the title, the name field and the
 * footer. The field's text handler enables Next only while the text is not blank. After the
 * backend creates the network, the model runs performUserAuthorization and dispatches PendingInput
 * for the screen it reports; failures show a toast. The fragment only places the title and field
 * in the body and gets the Model from the running strategy.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalOnboardingFragmentDispatch
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel

/** Create a network, second step: the creator names it; Next makes it on the backend, with the categories picked. */
class ExternalNetworkNameFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkNameFragment.Model>() {

    class Model(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
        override val screen = ExternalOnboardingScreen.NETWORK_NAME
        /**
         * No network exists yet while it is being named, so the contextual network is
         * Network.EMPTY.
         */
        override val contextualNetwork: Network
            get() = Network.EMPTY
        /**
         * This is null, so the screen has no header.
         */
        override val headerModel = null

        /** The name field's model (the same as [nameModel]). */
        val nameInput: EditModel
            get() = nameModel

        val titleModel = LegacyTextModel().setText(MNString.fromStringRes(R.string.onboarding_network_name_title))
            .setStyle(LegacyTextStyle.TEXT_STYLE_2_WHITE_BOLD)
        /**
         * Each edit re-checks the text, so whitespace alone keeps Next disabled: "  " disables it,
         * while "A" enables it.
         */
        val nameModel: EditModel = EditModel().setHint(MNString.fromStringRes(R.string.onboarding_network_name_hint))
            .setTextChangeHandler { footerModel?.setNextButtonEnabled(it.isNotBlank()) }

        /**
         * Built on the base footer. When the base gives null, this is null too, none of the setup
         * below runs, and Next gets no handler.
         */
        override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
            // Next starts disabled, so an empty field cannot submit until the text handler enables
            // it.
            setNextButtonVisible(true).setNextButtonEnabled(false).setNextButtonText(MNString.fromStringRes(R.string.next))
            setBackButtonVisible(true)
            isBackButtonEnabled = true
            setOnNextClickHandler {
                // Only the names of the selected categories are sent; with none picked, the list
                // is empty.
                val categories = ExternalOnboarding.getNetworkRegistration().creatorCategories.filter { it.isSelected }.map { it.name }
                // The name is trimmed first, so " My Net " is sent as "My Net". On success,
                // authorization runs with true; its other callback does nothing.
                NetworkPresenter.createNetwork(handler, nameModel.inputText.get().trim(), categories,
                    MNAction { performUserAuthorization(true, { screen, _ -> dispatch(ExternalOnboardingFragmentDispatch.PendingInput(screen)) }, MNAction { }) },
                    MNConsumer<CommandError> { ToastUtil.showError(it) })
            }
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // The body runs in this order: title, then the name field.
        addBodyComponent(LegacyTextComponent(viewModel.titleModel), EditComponent(viewModel.nameModel))
    }

    /**
     * The cast throws if the strategy builds another model type for NETWORK_NAME.
     */
    override fun onSetupViewModel() = strategy.createViewModel(this, ExternalOnboardingScreen.NETWORK_NAME) as Model
}
