package com.syrino.android.features.quiz.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.content.posts.services.PostServiceImpl
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.services.AnswerServiceImpl
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.features.quiz.usecases.GetQuestionDataUseCaseImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * State of a quiz being taken, shared by the quiz screen and its question pages: the questions,
 * the choice picked for each and whether the user may go on from the question in front.
 */
class QuizViewModel(
    private val getQuestionDataUseCase: GetQuestionDataUseCaseImpl,
    private val answerService: AnswerServiceImpl,
    private val attemptService: AttemptServiceImpl,
) : ViewModel() {

    /** The quiz being taken; set by setQuizData before the question pages are built. */
    lateinit var quizData: CourseItemCard
        private set

    /** The post ids of the quiz's questions, in order. */
    var quizQuestionIds: List<Long> = emptyList()
        private set

    val quizQuestionCount: Int
        get() = quizQuestionIds.size

    /** The choice id picked for each question, by question post id. */
    val localAnswers: MutableMap<Long, Long> = mutableMapOf()

    private val userCanContinue = MutableLiveData(false)

    /** Whether the question in front has an answer, so the user may go on. */
    val canContinue: LiveData<Boolean>
        get() = userCanContinue

    /** Called after every change of an answer. */
    var onAnswerSelectedHandler: (() -> Unit)? = null

    private val submitChecks = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Emits each time the user asks to submit: true when every question has an answer. */
    val submitCheck: SharedFlow<Boolean> = submitChecks.asSharedFlow()

    /** The questions fetched so far, by post id. */
    private val questionCards = mutableMapOf<Long, CourseItemCard>()

    /** The question whose answer changed last; an unchecked choice clears its answer. */
    private var lastAnsweredQuestionId: Long? = null

    /** The space the quiz belongs to, whose theme the question pages use. */
    val space: Space
        get() {
            val network = Network.current()
            val spaceId = quizData.owningSpaceId
            return if (spaceId == network.id) network else FlexSpace.get(spaceId)
        }

    /** Forgets the questions and answers of the previous quiz. */
    fun reset() {
        quizQuestionIds = emptyList()
        localAnswers.clear()
        questionCards.clear()
        lastAnsweredQuestionId = null
        userCanContinue.value = false
    }

    fun setQuizData(quizData: CourseItemCard) {
        this.quizData = quizData
        quizQuestionIds = quizData.quizQuestionIds
    }

    /** The quiz's questions are now [ids]; the answers of questions no longer in it are dropped. */
    fun updateQuestionIds(ids: List<Long>) {
        quizQuestionIds = ids
        localAnswers.keys.retainAll(ids.toSet())
    }

    /** The question at [position], fetched once and then kept; null when it could not be fetched. */
    suspend fun fetchQuizQuestion(position: Int): CourseItemCard? {
        val postId = quizQuestionIds.getOrNull(position) ?: return null
        questionCards[postId]?.let { return it }
        return getQuestionDataUseCase(postId)?.also { questionCards[postId] = it }
    }

    fun toggleUserCanContinue(canContinue: Boolean) {
        userCanContinue.value = canContinue
    }

    fun hasAnswer(postId: Long?): Boolean = postId != null && localAnswers.containsKey(postId)

    /** The choice id picked for the question at [position], or null when it has no answer. */
    fun getAnswer(position: Int): Long? = quizQuestionIds.getOrNull(position)?.let { localAnswers[it] }

    /**
     * Records [choiceId] as the answer of the question offering it; null clears the answer of the
     * question answered last.
     */
    fun onAnswerSelected(choiceId: Serializable?) {
        val questionId = if (choiceId == null) {
            lastAnsweredQuestionId
        } else {
            (choiceId as? Long)?.let(::questionIdOfChoice)
        } ?: return

        if (choiceId == null) {
            localAnswers.remove(questionId)
        } else {
            localAnswers[questionId] = choiceId as Long
            // The answer is saved in the user's attempt on the backend as well.
            viewModelScope.launch { answerService.saveAnswer(quizData.postId, questionId, choiceId) }
        }
        lastAnsweredQuestionId = questionId
        userCanContinue.value = localAnswers.containsKey(questionId)
        onAnswerSelectedHandler?.invoke()
    }

    /** Whether there is a question at [position] to move to. */
    fun canProceedToPosition(position: Int): Boolean = position in quizQuestionIds.indices

    fun triggerSubmitCheck() {
        submitChecks.tryEmit(quizQuestionIds.all { localAnswers.containsKey(it) })
    }

    /** Submits the attempt: the backend scores the saved answers. */
    suspend fun submit() = attemptService.submitAttempt(quizData.postId)

    private fun questionIdOfChoice(choiceId: Long): Long? =
        questionCards.entries.firstOrNull { (_, card) ->
            card.choices?.rawDataList?.any { it.id == choiceId } == true
        }?.key

    class Factory(
        private val getQuestionDataUseCase: GetQuestionDataUseCaseImpl,
        private val answerService: AnswerServiceImpl,
        private val attemptService: AttemptServiceImpl,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == QuizViewModel::class.java) {
                return QuizViewModel(getQuestionDataUseCase, answerService, attemptService) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }

        /** The factory with the app's own services; each view model gets new service instances. */
        companion object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                Factory(GetQuestionDataUseCaseImpl(PostServiceImpl()), AnswerServiceImpl(), AttemptServiceImpl())
                    .create(modelClass)
        }
    }
}
