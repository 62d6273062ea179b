package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The screening questions of a paid sign-up. */
abstract class ExternalPaidScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    /** Sends the answers; [onComplete] runs when done. */
    abstract fun performSubmitAnswers(onComplete: MNAction)
}
