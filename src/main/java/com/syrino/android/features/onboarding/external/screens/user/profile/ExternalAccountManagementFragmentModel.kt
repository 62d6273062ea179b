package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFlow

/** The onboarding screen where a member manages their account; [actionButtonModel] is its button. */
class ExternalAccountManagementFragmentModel {
    val actionButtonModel = ButtonModel()

    /** The running onboarding strategy. */
    val strategy: ExternalOnboardingFlow
        get() = ExternalOnboarding.navigator.strategy
}
