/*
 * Runs a quiz as a vertical ViewPager2 with one QuizQuestionFragment page per question, plus a
 * Back and a Next/Submit footer. Both fragments share an activity-scoped QuizViewModel. This
 * fragment loads the quiz into it and restores earlier answers, and each page writes its selection
 * back. currentPosition is the single source for which page is shown. Only the footer buttons, a
 * resume, or a realtime question update move it, and each move ends in updateButtons so the labels
 * and enabled states stay in step. Submitting goes through viewModel.triggerSubmitCheck, and the
 * result arrives on submitCheck.
 */
package com.syrino.android.features.quiz.screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.fill.SecondaryButtonStyle
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.component.viewpager.ViewPagerModel
import com.syrino.android.app.events.Event
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.getEventBus
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class QuizFragment : FullComponentFragment() {
    /**
     * Resolved on first access and then cached. A value that isn't a CourseItemCard fails the cast
     * with a ClassCastException.
     */
    private val quizData: CourseItemCard by lazy { app.dispatch.SwitchInvoker(this, 2)() as CourseItemCard }
    private lateinit var attemptData: QuizAttemptThinData
    val viewModel: QuizViewModel by activityViewModels { QuizViewModel.Factory }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val viewPagerComponent = ViewPagerComponent(ViewPagerModel())
    val nextButton = ButtonComponent(ButtonModel())
    private val backButton = ButtonComponent(ButtonModel())
    private val footerSplitContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())

    /**
     * Index of the page shown. It is kept here rather than read from the pager so onResume and the
     * realtime handler can reapply it.
     */
    private var currentPosition = 0

    private var skipOnBackEnabled = true

    /**
     * Example: with 5 questions, positions 4 and above count as last. With 0 questions the bound
     * is -1, so this is true at every position.
     */
    private val isLastQuestion: Boolean
        get() = currentPosition >= viewModel.quizQuestionCount - 1

    override val primarySpaceContext: OwnableSpace
        get() = Network.current()

    companion object {
        private const val QUIZ_QUESTIONS = "quiz_questions"
        private const val ATTEMPT_DATA = "attempt_data"

        // Both values go into the arguments as Serializable, and the cast throws at runtime for
        // any value that isn't. The linked map keeps insertion order.
        fun create(
            quizData: CourseItemCard,
            attemptData: QuizAttemptThinData = QuizAttemptThinData()
        ): QuizFragment {
            val fragment = QuizFragment()
            val arguments = fragment.arguments ?: Bundle()
            val argumentMap = linkedMapOf<String, Any>()
            argumentMap[QUIZ_QUESTIONS] = quizData
            argumentMap[ATTEMPT_DATA] = attemptData
            for ((key, value) in argumentMap) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun setSkipOnBack(skipOnBack: Boolean) {
        skipOnBackEnabled = skipOnBack
    }

    override fun isSkipOnBack(): Boolean = skipOnBackEnabled

    override fun canBodyScroll(): Boolean = false

    override fun isPopupNavigation(): Boolean = true

    override fun canScrollUp(): Boolean = true

    override fun canScrollDown(): Boolean = true

    /**
     * ViewPager2 starts at item 0, so only a later position has to be reapplied. Passing false
     * jumps without the scroll animation.
     */
    override fun onResume() {
        super.onResume()

        if (currentPosition > 0) {
            viewPagerComponent.viewPagerLayout?.setCurrentItem(currentPosition, false)
        }
    }

    override fun onSetupComponents() {
        // The view model is scoped to the activity and shared with every page, so it is reset
        // before this quiz's data and answers are written into it.
        viewModel.reset()

        attemptData = getArgumentSafe(ATTEMPT_DATA, QuizAttemptThinData())

        with(viewModel) {
            // Choosing an answer can change canContinue, so the footer is refreshed at once.
            onAnswerSelectedHandler = {
                updateButtons()
            }

            setQuizData(this@QuizFragment.quizData)
        }

        viewModel.canContinue.observe(viewLifecycleOwner) {
            updateButtons()
        }

        addBodyComponent(viewPagerComponent)
        addFooterComponent(DividerComponent.separator(MNColor.grey_6))
        addFooterComponent(footerSplitContainer)

        // Restore the answers of a previous attempt
        if (attemptData.isNotEmpty()) {
            // Answers are stored by question post id with the chosen choice id.
            attemptData.answers.forEach { viewModel.localAnswers.put(it.postId, it.choiceId) }
        }

        titleComponent.apply {
            model.apply {
                toggleBottomDivider(false)
                setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
                setCornerStyle(0)
                setPrimaryLeftAsBack { requireActivity().onBackPressedDispatcher.onBackPressed() }
            }

            attachToFragment(this@QuizFragment)
        }

        viewPagerComponent.model.apply {
            // Item ids are stable and tied to question ids. When the question list changes,
            // notifyDataSetChanged lets the adapter drop pages whose id is gone instead of reusing
            // them at the wrong position.
            setAdapter(object : FragmentStateAdapter(this@QuizFragment) {
                override fun getItemCount(): Int = viewModel.quizQuestionCount

                // The page receives only its position and reads everything else from the shared
                // view model.
                override fun createFragment(position: Int): Fragment = QuizQuestionFragment.create(position)

                override fun getItemId(position: Int): Long = questionItemId(position)

                // FragmentStateAdapter needs containsItem to agree with getItemId whenever
                // getItemId is overridden. Otherwise removed pages would be treated as still
                // present.
                override fun containsItem(itemId: Long): Boolean =
                    viewModel.quizQuestionIds.indices.any { questionItemId(it) == itemId }
            })
            // Swiping is off, so the page changes only through the buttons and always matches
            // currentPosition.
            setCanSwipePages(false)
            setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        }

        // Resume at the first unanswered question, or at the last one when all are answered
        if (attemptData.isNotEmpty()) {
            // Example: ids [a, b, c] with saved answers for a and b gives index 2. If all three
            // are answered, indexOfFirst returns -1 and the fallback is size - 1 = 2.
            currentPosition =
                viewModel.quizQuestionIds.indexOfFirst { !attemptData.answers.map { it.postId }.contains(it) }
                    .takeIf { it != -1 } ?: viewModel.quizQuestionIds.size - 1

            viewPagerComponent.viewPagerLayout?.setCurrentItem(currentPosition, false)
        }

        viewPagerComponent.model.markDirty()

        footerSplitContainer.apply {
            withPaddingRes(
                R.dimen.component_spacing_large,
                R.dimen.component_spacing_large,
                R.dimen.component_spacing_medium,
                R.dimen.component_spacing_medium,
            )

            backButton.apply {
                withRightMarginRes(R.dimen.component_spacing_small)

                model.apply {
                    setComponentStyle(SecondaryButtonStyle())
                    setButtonText(MNString.fromStringRes(R.string.button_back))
                    // Does nothing on the first page, where the button is also disabled.
                    setOnClickHandler {
                        if (currentPosition > 0) {
                            currentPosition--
                            viewPagerComponent.viewPagerLayout?.currentItem = currentPosition
                            updateButtons()
                        }
                    }
                }
            }

            nextButton.apply {
                withLeftMarginRes(R.dimen.component_spacing_small)

                model.apply {
                    setComponentStyle(FillButtonStyle())
                    setButtonText(
                        if (isLastQuestion) MNString.fromStringRes(R.string.button_submit)
                        else MNString.fromStringRes(R.string.button_continue)
                    )
                    setOnClickHandler {
                        // When the view model won't allow the next position, for example on the
                        // last question, this asks for a submit check instead of moving. The
                        // answer arrives on submitCheck.
                        if (viewModel.canProceedToPosition(currentPosition + 1)) {
                            currentPosition++
                            viewPagerComponent.viewPagerLayout?.currentItem = currentPosition
                            updateButtons()
                        } else {
                            viewModel.triggerSubmitCheck()
                        }
                    }
                }
            }

            setLeftComponent(backButton)
            setRightComponent(nextButton)

            model.markDirty()
        }

        updateButtons()

        // Any bus event refreshes the footer while the fragment is resumed.
        collectOnLifecycle(getEventBus().subscribe(), Lifecycle.State.RESUMED) {
            updateButtons()
        }

        // The host changed the quiz's questions (realtime): the pages follow them, and Next waits while
        // the new ones are fetched (SwitchActionRunner 1).
        collectOnLifecycle(getEventBus().subscribe(), Lifecycle.State.RESUMED) { event ->
            if (event is Event.QuizQuestionsUpdated && event.data.quizId == quizData.postId) {
                // Questions can be added, removed or reordered, so the position is clamped below.
                // Example: at position 4 of 5, an update down to 3 questions moves it to 2. With 0
                // questions, the range collapses to 0..0.
                viewModel.updateQuestionIds(event.data.questionIds)
                currentPosition = currentPosition.coerceIn(0, (viewModel.quizQuestionCount - 1).coerceAtLeast(0))
                // This makes the adapter ask for item ids again. Because the position sits in the
                // id, pages whose question moved are rebuilt.
                viewPagerComponent.model.adapter?.notifyDataSetChanged()
                viewPagerComponent.viewPagerLayout?.setCurrentItem(currentPosition, false)
                updateButtons()
                app.dispatch.SwitchActionRunner(this, viewModel, 1).run()
            }
        }

        // Submit finishes the quiz once every question has an answer.
        collectOnLifecycle(viewModel.submitCheck, Lifecycle.State.RESUMED) { allAnswered ->
            if (allAnswered) app.dispatch.DispatchAction(this, 4).run() else ToastUtil.showWarning(R.string.quiz_answer_every_question)
        }
    }

    /**
     * The position goes in the high 32 bits and the question id's hash in the low 32. The same
     * question at a new position therefore gets a new id, which matters because a page keeps the
     * position it was created with. The mask stops a negative hash from sign-extending over the
     * position bits. Example: position 2 with hash -1 gives 0x2_FFFFFFFF. Without the mask, the OR
     * would give -1.
     */
    private fun questionItemId(position: Int): Long =
        (position.toLong() shl 32) or (viewModel.quizQuestionIds[position].hashCode().toLong() and 0xFFFFFFFFL)

    /**
     * Next reads Submit on the last question and Continue otherwise. It is enabled only when
     * canContinue is true, and a null value counts as false. Back is disabled on the first page.
     */
    private fun updateButtons() {
        nextButton.model.apply {
            setButtonText(
                if (isLastQuestion) MNString.fromStringRes(R.string.button_submit)
                else MNString.fromStringRes(R.string.button_continue)
            )
            markEnabled(viewModel.canContinue.value ?: false)
            markDirty()
        }

        backButton.model.apply {
            markEnabled(currentPosition > 0)
            markDirty()
        }
    }
}
