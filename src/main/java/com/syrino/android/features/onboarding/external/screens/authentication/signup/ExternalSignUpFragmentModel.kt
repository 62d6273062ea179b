package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalOnboardingFragmentDispatch
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The view model of the sign-up screen: the new account's email and password, checked before they are sent. */
open class ExternalSignUpFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.SIGN_UP

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    val emailModel = createEmailEditComponentModel()

    /** Each password typed is checked by the backend; its verdict enables the button (MultiCallbackConsumer 11). */
    val passwordModel = createPasswordEditComponentModel().setTextChangeHandler { typed ->
        NetworkPresenter.checkPasswordStrength(handler, typed, app.dispatch2.MultiCallbackConsumer(this, null, 11, typed)) { }
    }

    val submitButton = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.external_sign_up_title))
        .setOnClickHandler { if (validateInput()) createAccount() }

    /**
     * Creates the account on the backend, then signs the new user in as at the sign-in screen;
     * [onComplete] runs once the backend answered.
     */
    @JvmOverloads
    fun createAccount(onComplete: MNAction = MNAction { }) {
        val email = emailModel.inputText.get(handler)
        val password = passwordModel.inputText.get(handler)
        submitButton.markBusy()
        NetworkPresenter.createAccount(handler, email, password, MNAction {
            onComplete.run()
            ExternalOnboarding.userCredentials.email = email
            ExternalOnboarding.userCredentials.setPassword(password, password)
            // Creating a network goes on to its screens once signed in; the app opens after them.
            if (ExternalOnboarding.navigator.strategy.type == ExternalOnboardingStrategy.CREATE_NETWORK) {
                AppSession.authorizeUser(handler, ExternalOnboarding.userCredentials, MNConsumer<AppSessionResult> { goForward() },
                    MNConsumer<CommandError> { onAuthorizationFailed(it) })
            } else {
                performUserAuthorization(false, { screen, _ -> dispatch(ExternalOnboardingFragmentDispatch.PendingInput(screen)) }, MNAction { })
            }
        }, MNConsumer<CommandError> { error ->
            onComplete.run()
            submitButton.markIdle()
            emailModel.setHasError(true).setLeftMessageText(MNString.fromString(error.message.orEmpty()))
        })
    }

    /** The backend's last verdict on the password typed; null before the first. */
    var passwordStrength: com.syrino.android.data.json.PasswordStrengthData? = null

    /** The sign-up button (the same as [submitButton]). */
    val signUpButtonModel: com.syrino.android.app.component.button.ButtonModel
        get() = submitButton

    /** Shows why [passwordStrength] rejects the password under the password field; nothing when it is accepted. */
    fun updatePasswordMessage() {
        val strength = passwordStrength
        passwordModel.setHasError(strength?.reject == true)
        passwordModel.setLeftMessageText(if (strength?.reject == true) MNString.fromString(strength.message.orEmpty()) else MNString.EMPTY)
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.setSubTitle(MNString.fromStringRes(R.string.external_sign_up_title))
    }

    /**
     * Checks the email and the password and shows what is wrong under each field; true when both
     * are good.
     */
    fun validateInput(): Boolean {
        val emailValid = StringUtil.isValidEmailAddress(emailModel.inputText.get())
        emailModel.setHasError(!emailValid)
        emailModel.setLeftMessageText(
            if (emailValid) MNString.EMPTY else MNString.fromStringRes(R.string.external_sign_in_invalid_email)
        )

        val passwordValid = passwordModel.inputText.isNotBlank()
        passwordModel.setHasError(!passwordValid)
        passwordModel.setLeftMessageText(
            if (passwordValid) MNString.EMPTY else MNString.fromStringRes(R.string.external_sign_up_password_required)
        )
        val valid = emailValid && passwordValid
        validityCallbacks.forEach { it.accept(valid) }
        return valid
    }

    private val validityCallbacks = mutableListOf<MNConsumer<Boolean>>()

    /** [callback] is told the outcome of each [validateInput] (true when the email and password are good). */
    fun registerCallback(callback: MNConsumer<Boolean>) {
        validityCallbacks.add(callback)
    }
}
