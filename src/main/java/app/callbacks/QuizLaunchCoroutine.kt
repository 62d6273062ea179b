package app.callbacks

import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Suspend block that starts the quiz of [fragment]: its first question is fetched, then Next is idle again. */
class QuizLaunchCoroutine(
    private val fragment: QuizFragment,
    private val viewModel: QuizViewModel,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchQuizQuestion(0)
        fragment.nextButton.model.markIdle()
    }
}
