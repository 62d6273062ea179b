package com.syrino.android.features.quiz.screens

import com.syrino.android.app.navigation.FragmentNavigator
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** Suspend block run when the quiz in [fragment] is finished: the quiz screen closes. */
class QuizFinishedCoroutine(
    private val fragment: QuizFragment,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Timber.d("Closing the finished quiz")
        if (fragment.isAdded) FragmentNavigator.handleBackPressed()
    }
}
