package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.utils.DialogUtil

/** The onboarding screen that signs the user in through the network's single sign-on. */
class ExternalSSOAuthFragmentModel {

    /** The SSO page gave the user's [token]: it becomes the session's, and the flow goes on. */
    fun onSsoAuthorized(token: String) {
        AppSession.applyUserToken(token)
        ExternalOnboarding.navigator.goForward()
    }

    /** The SSO sign-in failed ([error]) or was closed (null). */
    fun onSsoFailed(error: CommandError?) {
        error?.let { DialogUtil.showError(it) }
    }
}
