/*
 * Builds the sign-in screen by adding, in display order, components bound to models owned by
 * ExternalSignInFragmentModel: email and password fields, the sign-in button, text links, a
 * divider, social sign-in buttons and, when its text is not blank, an informer box. The fragment
 * keeps no input state of its own. Typing, clicks and validation are handled in the view model,
 * and the fragment only forwards keyboard visibility changes back through dispatch.
 * onSetupViewModel gets that model from the onboarding strategy, so the screen's behaviour follows
 * whichever model the strategy creates for SIGN_IN.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.ExternalGoogleSignInHandler
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.fragments.annotations.Secure
import com.syrino.android.ui.utils.KeyboardHandler

@Secure
@StabilityInferred(parameters = 0)
class ExternalSignInFragment :
    BaseExternalOnboardingComponentFragment<ExternalSignInFragmentModel>() {

    /**
     * Assigned only inside the informer branch of onSetupComponents. When the informer text is
     * blank it stays uninitialized, and any read then throws UninitializedPropertyAccessException.
     */
    lateinit var informerContainer: ContainerComponent

    override fun onSetupComponents() {
        super.onSetupComponents()

        addBodyComponent(EditComponent(viewModel.emailModel))

        addBodyComponent(
            EditComponent(viewModel.passwordModel).apply {
                withBottomMarginRes(R.dimen.margin_16)
            }
        )

        addBodyComponent(
            ButtonComponent(viewModel.signInButtonModel).apply {
                withBottomMarginRes(R.dimen.margin_44)
            }
        )

        addBodyComponent(
            LegacyTextComponent(viewModel.createAccountButtonModel).apply {
                withBottomMarginRes(R.dimen.margin_60)
                setHorizontalAlignment(1)
            }
        )

        addBodyComponent(LegacyTextComponent(viewModel.findNetworksButtonModel).setHorizontalAlignment(1))
        addBodyComponent(LegacyTextComponent(viewModel.createNetworkButtonModel).setHorizontalAlignment(1))

        addBodyComponent(
            DividerComponent
                .separator(ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder))
                .apply { withBottomMarginRes(R.dimen.margin_24) }
        )

        addBodyComponent(
            LegacyTextComponent(
                LegacyTextModel().apply {
                    setText(MNString.fromStringRes(R.string.external_sign_in_social_connect_label))
                    setStyle(LegacyTextStyle.TEXT_STYLE_3_WHITE_BOLD)
                }
            )
        )

        // The Google button depends on ExternalGoogleSignInHandler.isGoogleSignInSupported, while
        // the Facebook and LinkedIn buttons are added in every case. All three only dispatch
        // events from their models.
        if (ExternalGoogleSignInHandler.isGoogleSignInSupported) {
            addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.googleSignInButtonModel))
        }

        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.facebookSignInButtonModel))

        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.linkedInSignInButtonModel))

        // The informer box is only shown when there is informer text to display
        viewModel.informerTextHtml
            .takeIf { it.isNotBlank() }?.let { informerHtmlString ->
                addBodyComponent(
                    ContainerComponent(
                        ContainerModel().apply {
                            // This empty fixed-height container of margin_56 is added to the body
                            // as a spacer. The informer box itself goes through
                            // addInformerComponent rather than addBodyComponent.
                            setFixedHeight(resolveDimen(R.dimen.margin_56))
                        }
                    )
                )

                informerContainer = ContainerComponent(viewModel.informerContainerModel).apply {
                    setStyle(ContainerComponent.Style.BOX)
                }
                val informerTextModel = LegacyTextModel().apply {
                    setTextAsHtml(informerHtmlString)
                    setStyle(LegacyTextStyle.FOOTNOTE)
                }
                informerContainer.withHorizontalPaddingRes(R.dimen.informer_horizontal_padding)
                informerContainer.withVerticalPaddingRes(R.dimen.margin_8)
                // Theme link colors are turned off for the informer text, matching the
                // create-account link in the view model.
                informerTextModel.setUseThemeForLinks(false)
                val informerText = LegacyTextComponent(informerTextModel)
                // This alignment call is made on the fragment, not on the text component, and it
                // passes the same value given to the text links above.
                withInformerHorizontalAlignment(1)
                // The text is nested inside the BOX-styled container with informer padding. The
                // container, not the text, is the component registered as the informer.
                informerContainer.addChild(informerText)
                addInformerComponent(informerContainer)
            }

        // requireView() needs the fragment's view to exist, so this setup must run after the view
        // is created. The listener ignores both callback arguments and dispatches
        // KeyboardVisibilityChanged on every change.
        KeyboardHandler.bindKeyboardListener(
            requireView(),
            this,
            { _, _ -> dispatch(ExternalOnboardingFragmentDispatch.KeyboardVisibilityChanged()) }
        )
    }

    override fun onSetupViewModel(): ExternalSignInFragmentModel {
        // The cast throws ClassCastException if the strategy returns a model of another type for
        // SIGN_IN.
        return strategy.createViewModel(this, ExternalOnboardingScreen.SIGN_IN) as ExternalSignInFragmentModel
    }

}
