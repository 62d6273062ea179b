/*
 * Shows one quiz question as a page of QuizFragment's pager and records the user's choice in the
 * shared activity-scoped QuizViewModel. The page knows only its position. On each resume it
 * fetches the question card through the view model if it has none yet, then sets canContinue from
 * any stored answer and rebuilds its title and content. The content is an optional attachment, the
 * question text and one checkbox per choice. A toggle is reported back through onAnswerSelected,
 * and the parent fragment uses that to update its footer.
 */
package com.syrino.android.features.quiz.screens

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNull
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.Serializable

class QuizQuestionFragment() : FullComponentFragment() {
    /**
     * Resolved on first access. The value must be an Int, or the cast throws.
     */
    private val position: Int by lazy { app.dispatch.SwitchInvoker(this, 3)() as Int }
    private val viewModel: QuizViewModel by activityViewModels { QuizViewModel.Factory }

    private val titleText = LegacyTextComponent(LegacyTextModel())
    private val contentContainer = ContainerComponent(ContainerModel())
    private val attachmentView = MediaAttachmentComposite(MediaAttachmentModel())

    /**
     * Kept across pauses so later resumes can rebuild without fetching again.
     */
    private var questionCard: CourseItemCard? = null
    private var fetchJob: Job? = null

    override val primarySpaceContext: OwnableSpace
        get() = Network.current()

    companion object {
        private const val POSITION = "position"

        // The Int is boxed to Integer, which is Serializable, so the cast succeeds.
        fun create(position: Int): QuizQuestionFragment {
            val fragment = QuizQuestionFragment()
            val arguments = fragment.arguments ?: Bundle()
            val argumentMap = linkedMapOf<String, Any>()
            argumentMap[POSITION] = position
            for ((key, value) in argumentMap) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Indexing requires that the parent has already loaded at least position + 1 question ids,
        // or this throws.
        LegacyAnalytics.sendEvent(
            "viewed post",
            "read",
            "post",
            viewModel.quizQuestionIds[position].toString(),
            viewModel.quizData.postId,
            SpaceContext.getPrimaryNonDialogSpace().id
        )
    }

    override fun onResume() {
        super.onResume()

        // The card is fetched until it arrives. Later resumes reuse it.
        if (questionCard.isNull()) {
            fetchJob = lifecycleScope.launch {
                // Cancelled when the page pauses, so a late answer can't set canContinue for
                // the page in front; the next resume asks again.
                questionCard = viewModel.fetchQuizQuestion(position)
                // canContinue follows whichever page last resumed, so the footer reflects the
                // question on screen.
                viewModel.toggleUserCanContinue(viewModel.hasAnswer(questionCard?.postId))

                updateTitleText()
                buildContent()
            }
        }
        else {
            viewModel.toggleUserCanContinue(viewModel.hasAnswer(questionCard?.postId))

            updateTitleText()
            buildContent()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the launch in onResume. A page that pauses mid-fetch keeps questionCard null
        // and fetches again on the next resume.
        fetchJob?.cancel()
    }

    override fun onSetupComponents() {
        titleText.apply {
            withTopMarginRes(R.dimen.component_spacing_large)
            withLeftMarginRes(R.dimen.component_spacing_xx_large)
        }

        contentContainer.apply {
            model.setWhiteColor()

            setStyle(ContainerComponent.Style.NONE)
            withDefaultHorizontalMargins()
        }

        addBodyComponent(titleText)
        addBodyComponent(contentContainer)
    }

    private fun updateTitleText() {
        titleText.model.apply {
            // Example: the first of 5 questions passes 1 and 5 to the question_number string.
            setText(MNString.fromStringRes(R.string.question_number, position + 1, viewModel.quizQuestionCount))
            markDirty()
        }
    }

    private fun buildContent() {
        contentContainer.apply {
            // Content is rebuilt on every resume, so old children are removed first to avoid
            // duplicates.
            clearChildren()

            // The attachment is added only when the post reports one. Videos get rounded corners,
            // and only images open full screen when tapped.
            if (questionCard?.post?.hasAttachment == true) {
                attachmentView.apply {
                    questionCard?.let { card ->
                        withTopMarginRes(R.dimen.content_spacing_large)

                        card.postAttachment.also { attachment ->
                            this.model.apply {
                                setHasRoundedCorners(attachment is VideoAttachment)

                                if (attachment is ImageAttachment) {
                                    setOnClickHandler {
                                        showFullScreenImagePopupDialog(attachment, card.postId)
                                    }
                                }

                                setAttachment(attachment)
                            }
                        }
                    }
                }

                contentContainer.addChild(attachmentView)
            }

            val questionText = questionCard?.postTitle ?: String.empty()
            val selectedId = viewModel.getAnswer(position)

            // A missing card or choice list gives no options, so an empty group is shown.
            val options = questionCard?.choices?.rawDataList?.map { RadioGroupItem(it.id, it.text) } ?: emptyList()

            val radioGroup = CheckboxGroup(
                options.map { option ->
                    CheckBoxComponent(
                        CheckBoxModel().apply {
                            setThemeContext(viewModel.space)

                            setTextAsHtml(option.title.get(this@QuizQuestionFragment), true)
                            setDescription(option.description.get(this@QuizQuestionFragment))
                            setDataTag(option.id)

                            // A choice already stored for this position starts out checked.
                            toggleChecked(option.id == selectedId)

                            setStyle(1)
                            setColorStyle(CheckBoxModel.ColorStyle.QUIZ)

                            setTextStyle(R.style.TextStyleBodyBlack)
                            setTextColorStyle(ifDarkLight(
                                CheckBoxModel.TextColorStyle.GREY_1,
                                CheckBoxModel.TextColorStyle.PRIMARY_TEXT
                            ))

                            setTextStyleDisabled(false)
                        }
                    )
                }
            ).apply {
                // Every toggle first records the toggled id. An uncheck then overwrites it with
                // null. Example: unchecking choice 7 calls onAnswerSelected(7) and then
                // onAnswerSelected(null), which leaves no answer.
                setToggleHandler { id, isChecked ->
                    viewModel.onAnswerSelected(id)

                    if (isChecked.not()) viewModel.onAnswerSelected(null)
                }
            }

            // Order of children: the attachment, then the question text, then the choices.
            LegacyTextComponent
                .create(questionText, LegacyTextStyle.TEXT_STYLE_3_BLACK_BOLD)
                .apply {
                    withBottomMarginRes(R.dimen.component_spacing_standard)
                }
                .also(::addChild)

            radioGroup.allCheckboxes.forEach(::addChild)

            model.markDirty()
        }
    }
}
