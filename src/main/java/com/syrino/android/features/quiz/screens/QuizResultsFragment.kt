/*
 * Shows the results of a submitted quiz attempt on a popup screen. create stores the attempt in
 * the fragment's arguments, and the lazy attempt property reads it back on first use, so fragments
 * must be built through create. onSetupComponents attaches a title, then maps the attempt into one
 * results model holding one item model per question, which the results composite renders.
 */
package com.syrino.android.features.quiz.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.components.QuizResultsItemModel
import com.syrino.android.features.quiz.components.QuizResultsModel
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The results of a submitted quiz attempt: score, pass or fail, and each question right or wrong. */
class QuizResultsFragment : FullComponentFragment() {

    /**
     * requireArguments throws when the fragment has no arguments, and the cast fails when the
     * value under ATTEMPT is not a QuizAttemptData.
     */
    private val attempt: QuizAttemptData by lazy { requireArguments().getSerializable(ATTEMPT) as QuizAttemptData }

    override val primarySpaceContext: OwnableSpace
        get() = Network.current()

    override fun isPopupNavigation(): Boolean = true

    override fun canBodyScroll(): Boolean = false

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this)).apply {
            model.setTitle(MNString.fromStringRes(R.string.quiz_results_title))
            attachToFragment(this@QuizResultsFragment)
        }
        val questions = attempt.questions
        addBodyComponent(QuizResultsComposite(QuizResultsModel().apply {
            title = attempt.title
            total = questions.size
            score = attempt.score
            passScore = attempt.passScore
            passOrFail = attempt.passed
            totalCorrect = attempt.correct
            // A pass score of 0 is treated as no pass mark at all.
            shouldShowPassCriteria = attempt.passScore > 0
            // Choices are named by their place among the question's choices.
            data = questions.mapIndexed { i, question ->
                val ids = question.choices.map { it.id }
                QuizResultsItemModel().apply {
                    // Positions are 1-based for display: index 0 becomes question 1 of total.
                    position = i + 1
                    total = questions.size
                    title = question.title
                    choices = question.choices.map { it.text }
                    // indexOf gives -1 for a null id or one not among the choices, and takeIf
                    // turns that into null; with ids [7, 9, 12], a selected id of 9 gives 1, and a
                    // null id gives null.
                    selectedChoice = ids.indexOf(question.selectedChoiceId).takeIf { it >= 0 }
                    correctChoice = ids.indexOf(question.correctChoiceId).takeIf { it >= 0 }
                    // With no correct index, -1 makes getOrNull return null, so the title falls
                    // back to an empty string.
                    correctChoiceTitle = question.choices.getOrNull(correctChoice ?: -1)?.text.orEmpty()
                    showCorrectAnswer = true
                }
            }
        }))
    }

    companion object {
        private const val ATTEMPT = "attempt"

        @JvmStatic
        fun create(attempt: QuizAttemptData): QuizResultsFragment = QuizResultsFragment().apply {
            // The attempt travels in the arguments Bundle, so it is read back by the same key when
            // the fragment is recreated.
            arguments = Bundle().apply { putSerializable(ATTEMPT, attempt) }
        }
    }
}
