/*
 * Holds the state and actions of the sign-in screen that ExternalSignInFragment renders. Text
 * changes in the email and password models re-check whether the sign-in button is enabled. Both
 * the button and the password field's Done action run signIn, which validates the email, stores
 * the credentials in ExternalOnboarding.userCredentials and starts performUserAuthorization.
 * Results and social-button clicks leave this model as ExternalOnboardingFragmentDispatch events,
 * while text links move on through switch or beginStrategy. Properties initialise in declaration
 * order, but handlers that refer to later properties read them only when they are invoked.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentSuccessStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyTextModel

import timber.log.Timber

@StabilityInferred(parameters = 0)
open class ExternalSignInFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.SIGN_IN

    private val viewScreenAnalytics: ViewScreenAnalyticsEventModel =
        ViewScreenAnalyticsEventModel.createEventModelWithIntermediateNetwork(
            ViewScreenEvent.SIGN_IN,
            ObjectType.MEMBER_FUNNEL
        )
    /**
     * One click model is shared by the Google, Facebook and LinkedIn buttons, so each of them
     * reports the same SOCIAL_SIGN_IN event.
     */
    private val socialClickAnalytics: ClickAnalyticsEventModel =
        ClickAnalyticsEventModel.createEventModelWithIntermediateNetwork(
            ClickEvent.SOCIAL_SIGN_IN,
            ObjectType.MEMBER_FUNNEL
        )

    val emailModel = this.createEmailEditComponentModel().apply {
        setTextChangeHandler { updateSignInButtonState() }
        setImeOptions(EditComponentImeOptions.ACTION_NEXT)
        // Next on the email keyboard moves focus to the password field, and the handler returns
        // true. The forward reference to passwordModel works because it is read only when the
        // action fires.
        setEditorActionHandler { _, _, _ -> AppUtil.requestFocus(passwordModel); true }
    }

    val passwordModel = this.createPasswordEditComponentModel().apply {
        setFocusedComponentStyle(ExternalEditComponentFocusedStyle())
        setErrorComponentStyle(ExternalEditComponentWarningStyle())
        setSuccessComponentStyle(ExternalEditComponentSuccessStyle())
        // The focused, error, success and default states each get their own style instance.
        setDefaultComponentStyle(PasswordDefaultComponentStyle())
        setRightMessageText(MNString.fromStringRes(R.string.external_sign_in_forgot_password_links))
        // The forgot-password text on the right of the field switches to the forgot-password
        // screen.
        setRightMessageHandler { switch(AppFragmentInfo.forgotPassword()) }
        setTextChangeHandler { updateSignInButtonState() }
        setImeOptions(EditComponentImeOptions.ACTION_DONE)
        // Done runs the same signIn as the button, so the same validation also applies when the
        // form is submitted from the keyboard.
        setEditorActionHandler { _, _, _ -> signIn(); true }
    }

    val signInButtonModel = this.createPrimaryActionButtonModel(
        MNString.fromStringRes(R.string.external_sign_in_title)
    ).apply {
        setComponentStyle(FillButtonStyle())
        setOnClickHandler { signIn() }
        // The button starts disabled, and updateSignInButtonState enables it once both fields have
        // text. markDirty flags the model as changed.
        markEnabled(false)
        markDirty()
    }

    open val createAccountButtonModel: LegacyTextModel = this.createLinkButtonModel().apply {
        setTextAsHtml(MNString.fromStringRes(R.string.external_sign_in_create_account_links))
        setStyle(LegacyTextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
        // HTML link clicks are turned off, so navigation to external sign-up comes from the
        // model's own click handler.
        setHtmlLinkClickEnabled(false)
        setUseThemeForLinks(false)
        setOnClickHandler { switch(AppFragmentInfo.externalSignUp()) }
    }

    /** Leads to the prompt that emails the user the list of their networks. */
    val findNetworksButtonModel: LegacyTextModel = this.createLinkButtonModel().apply {
        setText(MNString.fromStringRes(R.string.onboarding_secondary_section_title_general))
        setOnClickHandler { beginStrategy(ExternalOnboardingStrategy.FIND_NETWORKS) }
    }

    /** Leads to the screens that make a new network. */
    val createNetworkButtonModel: LegacyTextModel = this.createLinkButtonModel().apply {
        setText(MNString.fromStringRes(R.string.onboarding_create_network_link))
        setOnClickHandler { beginStrategy(ExternalOnboardingStrategy.CREATE_NETWORK) }
    }

    /**
     * The parent's footer is fetched once during construction and hidden. The footerModel
     * override returns this same hidden instance, which may be null.
     */
    private val footer = super.footerModel?.apply {
        gone()
    }

    val googleSignInButtonModel = this.createGoogleButtonModel().apply {
        setOnClickHandler {
            dispatch(ExternalOnboardingFragmentDispatch.GoogleSignInClicked())
        }
        setClickAnalyticsEventModel(socialClickAnalytics)
    }

    val facebookSignInButtonModel = this.createFacebookButtonModel().apply {
        setOnClickHandler {
            dispatch(ExternalOnboardingFragmentDispatch.FacebookSignInClicked())
        }
        setClickAnalyticsEventModel(socialClickAnalytics)
    }

    val linkedInSignInButtonModel = this.createLinkedInButtonModel().apply {
        setOnClickHandler {
            dispatch(ExternalOnboardingFragmentDispatch.LinkedInSignInClicked())
        }
        setClickAnalyticsEventModel(socialClickAnalytics)
    }

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel
        get() = viewScreenAnalytics

    /**
     * The getter returns MNString.EMPTY on every read. The fragment adds the informer box only
     * when this value is not blank.
     */
    val informerTextHtml: MNString
        get() = MNString.EMPTY

    /**
     * This is the model for the informer box the fragment creates, set to the informer color.
     */
    val informerContainerModel = ContainerModel().apply { setInformerColor() }

    override val footerModel get() = footer

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        // The subtitle reuses the sign-in title string that also labels the button.
        model.setSubTitle(MNString.fromStringRes(R.string.external_sign_in_title))
    }

    fun updateSignInButtonState() {
        val enable = emailModel.inputText.isNotBlank()
            && passwordModel.inputText.isNotBlank()
        signInButtonModel.markEnabled(enable)
    }

    fun signIn() {
        // Clearing the left messages on both fields drops any earlier error text before validation
        // runs again.
        AppUtil.hideKeyboard()
        listOf(emailModel, passwordModel).forEach { model ->
            model.setLeftMessageText(MNString.EMPTY)
            model.markDirty()
        }
        when {
            // When the email is invalid, the field shows the error message and error state, and no
            // authorization starts.
            !StringUtil.isValidEmailAddress(emailModel.inputText.get(handler)) -> {
                emailModel.apply {
                    setLeftMessageText(
                        MNString.fromStringRes(R.string.external_sign_in_invalid_email)
                    )
                    setHasError(true)
                    markDirty()
                }
                Timber.e("Invalid Email Address")
            }

            // With a valid email and a blank password no branch matches, so the call ends after
            // the messages are cleared. This case is reachable through the Done key.
            passwordModel.inputText.isNotBlank() -> {
                // The button is marked busy while authorization runs, and this method does not
                // reset it.
                signInButtonModel.markBusy()

                ExternalOnboarding.userCredentials.apply {
                    this.email = emailModel.inputText.get(handler)
                    val password = passwordModel.inputText.get(handler)
                    // The single password entry is passed as both arguments of setPassword.
                    this.setPassword(password, password)
                }

                Timber.d("Attempting Sign In Screen $screen")

                // The lambda's screen parameter shadows the screen property, so PendingInput
                // carries the screen reported by performUserAuthorization, not SIGN_IN. On
                // success, SignInSuccess is dispatched.
                performUserAuthorization(
                    isCurrentUserExists = false,
                    onPendingInput = { screen, _ ->
                        dispatch(ExternalOnboardingFragmentDispatch.PendingInput(screen))
                    },
                    onSuccess = { this.dispatch(ExternalOnboardingFragmentDispatch.SignInSuccess()) }
                )
            }
        }
    }
}
