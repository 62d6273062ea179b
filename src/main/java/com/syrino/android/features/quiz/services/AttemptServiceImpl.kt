package com.syrino.android.features.quiz.services

import app.result.DeferredResultConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import kotlinx.coroutines.CompletableDeferred

/** Service for the attempts made at a quiz. */
class AttemptServiceImpl {

    /** The answers of the user's attempt at quiz [quizId] not yet submitted. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getLatestAttempt(quizId: Long): SimpleResult<QuizAttemptThinData, CommandError> {
        val deferred = CompletableDeferred<Any?>()
        NetworkPresenter.getLatestQuizAttempt(null, quizId, DeferredResultConsumer(deferred, 10), DeferredResultConsumer(deferred, 11))
        return deferred.await() as SimpleResult<QuizAttemptThinData, CommandError>
    }

    /** Submits the user's attempt at quiz [quizId]: its score and each question's answers. */
    @Suppress("UNCHECKED_CAST")
    suspend fun submitAttempt(quizId: Long): SimpleResult<QuizAttemptData, CommandError> {
        val deferred = CompletableDeferred<Any?>()
        NetworkPresenter.submitQuizAttempt(null, quizId, DeferredResultConsumer(deferred, 6), DeferredResultConsumer(deferred, 7))
        return deferred.await() as SimpleResult<QuizAttemptData, CommandError>
    }
}
