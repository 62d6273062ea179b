package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/** The view model of the screen with the questions a plan asks a signed-in user before granting access. */
class InternalScreeningQuestionsFragmentModel(val handler: SubscriptionHandler) {

    /** The ids of the questions that must be answered. */
    var requiredQuestionIds: List<Long> = emptyList()

    val submitButton: ButtonModel = ButtonModel()
        .setButtonText(MNString.fromStringRes(R.string.external_screening_questions_submit))

    /** The index of the question whose answer has focus; -1: none. */
    var focusedQuestionIndex = -1
        private set

    /** The answer of question [index] took focus. */
    fun signalOnFocusChanged(index: Int) {
        focusedQuestionIndex = index
    }

    /** Enables the submit button once every required question has an answer. */
    fun updateSubmitEnabled() {
        val answers = InternalOnboarding.requestAccess
        submitButton.markEnabled(requiredQuestionIds.all { answers.hasAnswer(it) })
    }

    /**
     * Sends the answers for the bundle being joined. [onComplete] runs when the request is done,
     * either way; on success the onboarding moves on, on failure the error is shown.
     */
    fun performSubmitAnswers(onComplete: MNAction) {
        val bundle = InternalOnboarding.bundle
        if (bundle == null) {
            Timber.w("No bundle to send the screening answers for")
            onComplete.run()
            return
        }
        NetworkPresenter.submitRequestAccessAnswers(
            handler,
            bundle.id,
            InternalOnboarding.requestAccess.getAnswers(),
            MNAction {
                onComplete.run()
                goForward()
            },
            MNConsumer<CommandError> { error ->
                onComplete.run()
                DialogUtil.showError(error)
            }
        )
    }

    /** Moves the internal onboarding on to its next screen. */
    fun goForward() {
        InternalOnboarding.strategy.goForward()
    }
}
