package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The view model of the screen with the questions a network asks before granting access. */
class ExternalScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.SCREENING_QUESTIONS

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    /** The ids of the questions that must be answered. */
    var requiredQuestionIds: List<Long> = emptyList()

    val submitButton = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.external_screening_questions_submit))

    /** The index of the question whose answer has focus; -1: none. */
    var focusedQuestionIndex = -1
        private set

    /** The answer of question [index] took focus. */
    fun signalOnFocusChanged(index: Int) {
        focusedQuestionIndex = index
    }

    /** Enables the submit button once every required question has an answer. */
    fun updateSubmitEnabled() {
        val answers = ExternalOnboarding.requestAccess
        submitButton.markEnabled(requiredQuestionIds.all { answers.hasAnswer(it) })
    }

    /** Shows the answers given so far anew (e.g. after they were restored). */
    fun refresh() {
        submitButton.markDirty()
    }

    /** The answers stay with the onboarding (sent with the sign-up); [onComplete] runs, then the next screen. */
    fun performSubmitAnswers(onComplete: com.syrino.android.app.callbacks.MNAction) {
        onComplete.run()
        strategy.goForward()
    }
}
