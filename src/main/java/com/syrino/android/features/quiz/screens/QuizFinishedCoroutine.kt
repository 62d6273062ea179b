package com.syrino.android.features.quiz.screens

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.ui.utils.DialogUtil
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Suspend block run when the quiz in [fragment] is finished: the attempt is submitted, then the
 * quiz screen closes and its results show; a refused submit leaves the quiz open with the error.
 */
class QuizFinishedCoroutine(
    private val fragment: QuizFragment,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = fragment.viewModel.submit()) {
            is SimpleResult.Success -> {
                Timber.d("Closing the finished quiz")
                if (fragment.isAdded) FragmentNavigator.handleBackPressed()
                QuizResultsFragment.create(result.data).show()
            }
            is SimpleResult.Failure -> {
                fragment.nextButton.model.markIdle()
                DialogUtil.showError(result.error)
            }
        }
    }
}
