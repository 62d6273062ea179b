package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalOnboardingFragmentDispatch
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/** The onboarding screen that signs the user in through the network's single sign-on. */
class ExternalSSOAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SSO_AUTH

    /** Opens the network's SSO page, in the app or the browser (CapturedConsumer 26). */
    val signInButton = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.external_sso_sign_in))
        .setOnClickHandler { app.dispatch.CapturedConsumer(it, this, 26).accept(it) }

    /**
     * The SSO page gave the user's access [token] (kept in the credentials): it is exchanged for a
     * user token and the boot goes on; a user with no account yet goes on to create it.
     */
    fun onSsoAuthorized(token: String) {
        AppSession.authorizeMuat(handler, ExternalOnboarding.userCredentials, MNConsumer<AppSessionResult> { result ->
            when {
                result.isSuccess -> performUserAuthorization(true,
                    { next, _ -> dispatch(ExternalOnboardingFragmentDispatch.PendingInput(next)) }, MNAction { })
                result.error?.status == 404 -> { signInButton.markIdle(); goForward() }
                else -> onSsoFailed(result.error)
            }
        })
    }

    /** The SSO sign-in failed ([error]) or was closed (null). */
    fun onSsoFailed(error: CommandError?) {
        signInButton.markIdle()
        error?.let { DialogUtil.showError(it) }
    }
}
