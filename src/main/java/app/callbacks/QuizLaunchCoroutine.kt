package app.callbacks

import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Suspend block that (re)starts the quiz of [fragment]: its questions not yet had are fetched, then Next is idle again. */
class QuizLaunchCoroutine(
    private val fragment: QuizFragment,
    private val viewModel: QuizViewModel,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.quizQuestionIds.indices.forEach { viewModel.fetchQuizQuestion(it) }
        fragment.nextButton.model.markIdle()
    }
}
