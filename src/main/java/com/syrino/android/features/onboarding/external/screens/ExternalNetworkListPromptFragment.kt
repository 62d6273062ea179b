/*
 * Shows an alert-style prompt with its header hidden, where the user enters an email address to
 * request a network list. The body holds the email field, bound to the model's emailInputModel,
 * and a send button. The footer holds an HTML informer footnote, which is kept in a field so the
 * keyboard listener can show it again.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.text.SecondaryTextButtonStyle
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.onboarding.external.BaseExternalAlertFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.utils.KeyboardHandler

@StabilityInferred(parameters = 0)
class ExternalNetworkListPromptFragment
    : BaseExternalAlertFragment() {
    private var informerComponent: LegacyTextComponent? = null

    override fun onSetupComponents() {
        super.onSetupComponents()
        // This runs after the base setup, so the header component has already been through the
        // base call when it is hidden.
        headerComponent?.invisible()
        
        addBodyComponent(
            EditComponent((viewModel as ExternalNetworkListPromptFragmentModel).emailInputModel)
                .withTopPaddingRes(R.dimen.vertical_padding_single)
                .withBottomMarginRes(R.dimen.vertical_margin_18)
        )

        addBodyComponent(
                ButtonComponent(ButtonModel().apply {
                    setButtonText(MNString.fromStringRes(R.string.send_this_request))
                    setComponentStyle(SecondaryTextButtonStyle())
                    setIconResId(R.drawable.ic_lightning_bolt)
                    setIconAlignment(HorizontalAlignment.RIGHT)
                    // Goes straight to goForward, whereas the footer's next button goes through
                    // the handler set in the model's footerModel.
                    setOnClickHandler { goForward() }
                })
                .withTopMarginRes(R.dimen.vertical_margin_18))

        // The callback reads informerComponent when it fires, so it uses the instance stored by
        // onSetupFooterComponents.
        KeyboardHandler.bindKeyboardListener(requireView(), this) { viewabilityHandler.show(informerComponent) }
    }

    override fun onSetupFooterComponents() {
        addFooterComponent(
                LegacyTextComponent(
                        LegacyTextModel().apply {
                            setTextAsHtml((viewModel as ExternalNetworkListPromptFragmentModel).informerTextHtml)
                            setStyle(LegacyTextStyle.FOOTNOTE)
                            setUseThemeForLinks(false)
                        }
                )
                .withBottomPaddingRes(R.dimen.vertical_padding_single)
                .also { informerComponent = it }
        )

        super.onSetupFooterComponents()
    }

    // The strategy's result is cast here, so a model of another type for NETWORK_LIST_PROMPT fails
    // with a ClassCastException. The casts in both setup methods rely on this.
    override fun onSetupViewModel(): ExternalNetworkListPromptFragmentModel =
            strategy.createViewModel(this, ExternalOnboardingScreen.NETWORK_LIST_PROMPT) as ExternalNetworkListPromptFragmentModel
}
