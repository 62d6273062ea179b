package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/** The view model of the alert telling the user their membership now awaits the host's approval. */
class InternalAlertPendingApprovalOnlyFragmentModel(val handler: SubscriptionHandler) {

    companion object {
        /** The user acknowledged the alert: the internal onboarding ends, with no purchase. */
        @JvmStatic
        fun handleAction(model: InternalAlertPendingApprovalOnlyFragmentModel) {
            Timber.d("Pending Approval Acknowledged (${model.handler})")
            InternalOnboarding.finish(InternalOnboardingResultStatus.COMPLETED, null)
        }
    }
}
