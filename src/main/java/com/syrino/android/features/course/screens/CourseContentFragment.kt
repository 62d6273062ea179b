/*
 * Builds the content screen of a course space. Setup adds the title and one body container,
 * fetches the course's supplemental data, and keeps listening on the app event bus, fetching again
 * when this space's progress is reset or it gets new coursework. Each fetch goes through
 * showContents, which empties the container and refills it with a continue button, then a button
 * for each lesson or a title and start button for each quiz, in the order the backend sent them.
 * The screen must be built with create, because the space is read from its arguments.
 */
package com.syrino.android.features.course.screens

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.dispatch.CapturedConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.course.data.CourseContentsData
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.events.EventBus
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import upload.CallbackDispatcher

/**
 * A course's content screen in [courseSpace]: its lessons, which open their page, and its quizzes,
 * each with its start button; [contentModel] is busy while coursework opens.
 */
class CourseContentFragment : FullComponentFragment() {

    /**
     * Read from the arguments on every access; requireArguments throws when the fragment was built
     * without create.
     */
    val courseSpace: FlexSpace
        get() = requireArguments().getSerializable(ARG_SPACE) as FlexSpace

    /**
     * The body container's model; showContents marks it dirty once all rows are added.
     */
    val contentModel = ContainerModel()
    private val content = ContainerComponent(contentModel)

    override val primarySpaceContext: OwnableSpace
        get() = courseSpace

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this)).apply {
            model.setTitle(MNString.fromString(courseSpace.courseFeature.name))
            attachToFragment(this@CourseContentFragment)
        }
        addBodyComponent(content)
        fetchContents()
        // The course's progress reset by its host (realtime, TocProgressResetSender) or new coursework
        // (CoursesPusherEventListener): the contents are fetched again.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view's lifecycle ends. A safe cast of any other event type
            // gives null, which never equals the space id, so those events and events for other
            // spaces are skipped.
            EventBus.app.subscribe().collect {
                if ((it as? TocProgressResetEvent)?.spaceId == courseSpace.id || (it as? NewCourseworkEventData)?.spaceId == courseSpace.id) fetchContents()
            }
        }
    }

    /**
     * The result is cast to CourseContentsData. On failure an error dialog is shown and the rows
     * already on screen stay.
     */
    private fun fetchContents() = courseSpace.courseFeature.fetchSupplementalCourseData(this,
        MNConsumer { showContents(it as CourseContentsData) }, MNConsumer { DialogUtil.showError(it) })

    private fun showContents(contents: CourseContentsData) {
        // Emptied first so that a fetch after the first replaces the rows instead of adding to
        // them.
        content.clearChildren()
        // "Continue" opens the first item not finished (CallbackDispatcher 11), none once all are.
        val items = contents.items.map { TableOfContentsDriver.Item(it.title) }
        val driver = TableOfContentsDriver(RecyclerComponent(RecyclerModel()), TableOfContentsViewingMode.FULL,
            TableOfContentsDriver.CourseContents(items, items).apply { currentPostLink = contents.currentPostLink; space = courseSpace })
        // True when the backend sent a continue link. A course with every item finished sends
        // null, so the flag is false.
        val started = Ref.BooleanRef().apply { element = contents.currentPostLink != null }
        val continueButton = ProgressButtonComponent(ProgressButtonModel(MNString.fromStringRes(R.string.button_continue)))
        // The dispatcher is made at click time, with the started flag and the driver built for
        // this fetch.
        continueButton.model.onClickHandler = MNConsumer { CallbackDispatcher(started, driver, 11).accept(continueButton) }
        content.addChild(continueButton)
        contents.items.forEach { item ->
            val card = item.toCard()
            // An item with no quiz question ids gets a lesson button; one with ids such as [4, 7]
            // gets the quiz rows below.
            if (item.quizQuestionIds.isEmpty()) {
                // A lesson opens its page (CapturedConsumer 3).
                content.addChild(LegacyButtonComponent.create(item.title, LegacyButtonStyle.FILL_NETWORK_NO_MARGINS).apply {
                    model.setOnClickHandler { CapturedConsumer(this@CourseContentFragment, card, 3).accept(null) }
                })
            } else {
                // A quiz: its card, whose button starts it.
                val quiz = CourseworkComposite(CourseworkCompositeModel(card), lifecycleScope)
                val action = ActionCardModel()
                content.addChild(LegacyTextComponent.create(item.title, LegacyTextStyle.TEXT_STYLE_3_BLACK_BOLD))
                content.addChild(LegacyButtonComponent.create(R.string.quiz_start, LegacyButtonStyle.FILL_NETWORK_NO_MARGINS).apply {
                    model.setOnClickHandler { quiz.startQuiz(action) }
                })
            }
        }
        contentModel.markDirty()
    }

    companion object {
        private const val ARG_SPACE = "space"

        @JvmStatic
        fun create(space: FlexSpace): CourseContentFragment = CourseContentFragment().apply {
            // Stored under ARG_SPACE, where courseSpace reads it back.
            arguments = Bundle().apply { putSerializable(ARG_SPACE, space) }
        }
    }
}
