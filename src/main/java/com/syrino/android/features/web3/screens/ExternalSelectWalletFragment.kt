package com.syrino.android.features.web3.screens

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The onboarding step where the user picks the crypto wallet to pay for a plan with. */
class ExternalSelectWalletFragment : BaseExternalOnboardingComponentFragment<ExternalSelectWalletFragment.Model>() {

    /** The step's view model; its footer's Next button is enabled once a wallet is picked. */
    class Model(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

        override val screen: ExternalOnboardingScreen
            get() = ExternalOnboardingScreen.PLAN_SELECTION

        override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
            get() = null
    }

    override fun onSetupViewModel(): Model = Model(this)
}
