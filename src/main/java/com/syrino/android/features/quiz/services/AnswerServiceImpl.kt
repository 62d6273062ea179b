package com.syrino.android.features.quiz.services

import app.result.DeferredResultConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/** Service for the answers given to quiz questions. */
class AnswerServiceImpl {

    /** Saves [choiceId] as the answer to question [postId] of quiz [quizId]. */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveAnswer(quizId: Long, postId: Long, choiceId: Long): SimpleResult<AnswerData, CommandError> {
        val deferred = CompletableDeferred<Any?>()
        NetworkPresenter.answerQuizQuestion(null, quizId, postId, choiceId, DeferredResultConsumer(deferred, 4), DeferredResultConsumer(deferred, 5))
        return deferred.await() as SimpleResult<AnswerData, CommandError>
    }
}
