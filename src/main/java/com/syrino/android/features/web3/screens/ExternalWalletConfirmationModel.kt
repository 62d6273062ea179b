package com.syrino.android.features.web3.screens

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The view model of the onboarding step where the user confirms the wallet picked to pay with. */
class ExternalWalletConfirmationModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.PLAN_SELECTION

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    /**
     * Goes on with the wallet the user picked: [onStarted] runs and the onboarding moves to its
     * next step. Without a picked wallet [onError] is told and nothing moves.
     */
    fun beginAccess(handler: SubscriptionHandler, onStarted: MNAction, onError: MNConsumer<in CommandError>) {
        if (ExternalOnboarding.userCredentials.selectedWallet == null) {
            onError.accept(CommandError(ErrorCode.GENERIC_CLIENT_ERROR, "No wallet was picked (on $handler)"))
            return
        }
        onStarted.run()
        goForward()
    }
}
