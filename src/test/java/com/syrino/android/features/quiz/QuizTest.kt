/*
 * Robolectric tests for a space's course and its quiz. They answer questions one by one, check
 * scored results, check how Continue and a reopened quiz pick up progress, and check that a
 * results image opens full screen. openQuiz goes from the Course tab into the quiz. The helper
 * answers reads the saved answers of user 7 from the store, which the tests poll to know when a
 * choice has reached the server.
 */
package com.syrino.android.features.quiz

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.screens.QuizResultsFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.dialogs.ViewImageDialog
import backend.resetCourseProgress
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's course, its quiz taken question by question, and the scored results. */
@RunWith(RobolectricTestRunner::class)
class QuizTest : BackendAppTest() {

    private fun openQuiz() {
        tapText("Course")
        Screens.waitFor("the course") { current() is CourseContentFragment }
        waitForText("Bulb quiz")
        tapText("Start quiz")
        Screens.waitFor("the quiz") { current() is QuizFragment }
    }

    /**
     * Walks the view tree depth-first, adding the view itself when it is a RecyclerView.
     */
    private fun recyclers(v: View): List<RecyclerView> =
        (if (v is RecyclerView) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { recyclers(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Only unsubmitted attempts of user 7 count, merged into one map from question id to choice
     * id. For a repeated question, associate keeps the last answer.
     */
    private fun answers() = server.store.courses.attempts.filter { it.userId == 7L && !it.submitted }.flatMap { it.answers.entries }.associate { it.key to it.value }

    @Test
    fun theQuizIsTakenAndItsResultsShowEachAnswerRightOrWrong() {
        signInToMain()
        openQuiz()
        waitForText("When are tulip bulbs planted?")
        tapText("In autumn")
        // A choice must reach the store as question 710 to choice 7101 before Continue is tapped.
        Screens.waitFor("the answer saved") { answers() == mapOf(710L to 7101L) }
        tapText("Continue")
        waitForText("How deep does a bulb go?")
        tapText("On the surface")
        // Only question 711 is checked, because the map still holds the first answer too.
        Screens.waitFor("the answer saved") { answers()[711L] == 7112L }
        tapText("Submit")
        Screens.waitFor("the results") { current() is QuizResultsFragment }
        // One right answer out of two is shown as "50% (1/2)".
        waitForText("50% (1/2)")
        waitForText("Passed")
        // The second question, answered wrong, shows the right answer below its choices.
        val list = recyclers(root).maxBy { it.adapter?.itemCount ?: 0 }
        // Scrolls to the last item so the second question's card is bound and its texts are in the
        // tree.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Screens.idle()
        waitForText("Correct answer")
        // The right answer's text appears twice: once as the corrected answer and once among the
        // card's choices.
        Screens.waitFor("the right answer in its card too") { texts().count { it == "Three times its height" } == 2 }
        // After submitting, course item 701 is recorded as done for user 7.
        assertEquals(listOf(701L), server.store.courses.done[7L])
    }

    @Test
    fun aResultsImageOpensFullScreen() {
        signInToMain()
        val file = File(activity.cacheDir, "bulb.png")
        // Writes a 4 by 3 PNG into the cache directory so the tap has a real file to show.
        file.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // As a results card's image does when tapped.
        MediaAttachmentModel().showImageTapToZoom(ImageAttachment(Uri.fromFile(file).toString()))
        // Waits until the dialog's view is an ImageView with a drawable, so the image has been
        // loaded.
        Screens.waitFor("the image shown") { ((current() as? ViewImageDialog)?.view as? ImageView)?.drawable != null }
    }

    @Test
    fun continueWaitsForAnAnswerAndAReopenedQuizGoesOnWhereItWasLeft() {
        signInToMain()
        openQuiz()
        waitForText("When are tulip bulbs planted?")
        val quiz = current() as QuizFragment
        // Continue stays disabled until a choice is picked.
        assertFalse(quiz.nextButton.model.isEnabled)
        tapText("In autumn")
        Screens.waitFor("the answer saved") { answers() == mapOf(710L to 7101L) }
        // Leaves the quiz only after the first answer is stored.
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.waitFor("back at the course") { current() is CourseContentFragment }
        tapText("Start quiz")
        // Identity comparison makes sure this is a new QuizFragment, not the one left behind.
        Screens.waitFor("the quiz again") { current() is QuizFragment && current() !== quiz }
        waitForText("How deep does a bulb go?")
        // The reopened quiz starts at the unanswered second question, not at the first.
        waitForText("Question 2 of 2")
    }

    @Test
    fun continueOpensTheFirstItemNotFinishedAndFollowsAProgressReset() {
        // Item 700 is marked done before sign-in, so Continue should open the next item, 701.
        server.store.courses.done[7L] = arrayListOf(700L)
        signInToMain()
        tapText("Course")
        Screens.waitFor("the course") { current() is CourseContentFragment }
        waitForText("Bulb quiz")
        tapText("Continue")
        Screens.waitFor("the quiz's page") { current() is WebFragment }
        // The opened page's URL ends with item 701.
        assertEquals("https://garden.example.com/courses/bulbs/701", (current() as WebFragment).webView.url)
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.waitFor("back at the course") { current() is CourseContentFragment }
        // The host resets the course's progress; the realtime event makes the screen fetch it again.
        val before = Screens.viewWithText(root, "Continue")
        // The view found before the reset is kept so the wait can tell when the contents have been
        // rebuilt.
        server.store.resetCourseProgress(101)
        // The wait ends when "Continue" is a new view instance, so the screen must have fetched
        // the course again.
        Screens.waitFor("the contents fetched again") { Screens.viewWithText(root, "Continue").let { it != null && it !== before } }
        tapText("Continue")
        Screens.waitFor("the first lesson's page") { current() is WebFragment }
        // After the reset nothing is done, so Continue opens item 700 again.
        assertEquals("https://garden.example.com/courses/bulbs/700", (current() as WebFragment).webView.url)
    }
}
