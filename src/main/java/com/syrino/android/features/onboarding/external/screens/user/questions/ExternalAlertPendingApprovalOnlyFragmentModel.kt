package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The onboarding alert that the user's access request waits for approval. */
class ExternalAlertPendingApprovalOnlyFragmentModel {
    companion object {
        /** Asks again whether the request was decided: the membership status is shown anew. */
        @JvmStatic
        fun refresh(model: ExternalAlertPendingApprovalOnlyFragmentModel) {
            ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
        }
    }
}
