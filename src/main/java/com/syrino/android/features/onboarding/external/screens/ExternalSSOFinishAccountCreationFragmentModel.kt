package com.syrino.android.features.onboarding.external.screens

import actions.MultiCallback
import app.dispatch.DispatchAction
import app.dispatch2.MultiCallbackConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalOnboardingFragmentDispatch
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/** View model of the screen where a user who signed in through SSO finishes creating their account. */
class ExternalSSOFinishAccountCreationFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SSO_FINISH_ACCOUNT_CREATION

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? = null

    val firstNameModel = EditModel().setHint(MNString.fromStringRes(R.string.external_sso_first_name))
    val lastNameModel = EditModel().setHint(MNString.fromStringRes(R.string.external_sso_last_name))

    init {
        createPrimaryActionButtonModel(MNString.fromStringRes(R.string.button_continue)).setOnClickHandler { submit() }
    }

    /**
     * Creates the account with the names typed; its new user token fetches the user
     * (MultiCallbackConsumer 22, TokenRefreshJob), who is stored as a new user before the network
     * is fetched (MultiCallback 14), then the boot goes on (DispatchAction 17). A refusal is shown.
     */
    fun submit() {
        buttonModel.markBusy()
        val onError = MNConsumer<Any?> { error -> buttonModel.markIdle(); DialogUtil.showError(error as CommandError) }
        val onResult = MNConsumer<AppSessionResult> { result ->
            if (!result.isSuccess) return@MNConsumer onError.accept(result.error)
            performUserAuthorization(true, { next, _ -> dispatch(ExternalOnboardingFragmentDispatch.PendingInput(next)) },
                DispatchAction(this, 17))
        }
        NetworkPresenter.createSsoAccount(handler, ExternalOnboarding.userCredentials.mobileUserAccessToken.orEmpty(),
            firstNameModel.inputText.get(handler), lastNameModel.inputText.get(handler),
            MultiCallbackConsumer(handler, MultiCallback(handler, onResult, 14), 22, onError), onError)
    }
}
