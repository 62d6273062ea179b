package com.syrino.android.features.onboarding.internal.models

import androidx.lifecycle.ViewModel
import com.syrino.android.data.json.user.InviteRequestUpdateData

/** A step of joining a plan from inside the app that waits for the user's invite request to be decided. */
abstract class BaseInternalOnboardingFragmentModel : ViewModel() {
    abstract fun onInviteRequestAccepted(data: InviteRequestUpdateData)
    abstract fun onInviteRequestRejected()

    /** Moves the internal onboarding on to [strategy]. */
    fun beginStrategy(strategy: com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy) {
        com.syrino.android.features.onboarding.internal.InternalOnboarding.beginStrategy(strategy)
    }
}
