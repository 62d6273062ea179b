/*
 * Opens a lesson that sits after a quiz not passed, sees its lock screen, and goes from there to
 * the table of contents. One test checks that the contents load and are reported to the server as
 * seen for user 7 and course 101. The other empties the server's courses first, then checks that
 * the error shows and that nothing is reported.
 */
package com.syrino.android.features.course

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A lesson locked behind a quiz not passed, and the course's table of contents. */
@RunWith(RobolectricTestRunner::class)
class CourseTocTest : BackendAppTest() {

    private fun openLockedLesson() {
        signInToMain()
        tapText("Course")
        Screens.waitFor("the course") { current() is CourseContentFragment }
        waitForText("Lifting and storing")
        tapText("Lifting and storing")
        Screens.waitFor("the locked lesson") { current() is LockedContentFragment }
        waitForText("Pass the quiz before this lesson to open it.")
    }

    @Test
    fun aLessonAfterAQuizNotPassedIsLockedAndLeadsToTheContentsWhichAreMarkedSeen() {
        openLockedLesson()
        tapText("Table of contents")
        Screens.waitFor("the contents") { current() is TableOfContentsFragment }
        waitForText("Choosing bulbs")
        waitForText("Bulb quiz")
        assertTrue((current() as TableOfContentsFragment).isContentReady)
        // tocSeen maps a user id to the course ids whose contents were seen; the report arrives
        // asynchronously, which is why the test waits for it.
        Screens.waitFor("the contents marked seen") { server.store.courses.tocSeen[7L] == listOf(101L) }
    }

    @Test
    fun contentsThatCanNotBeHadShowTheErrorInsteadOfTheList() {
        openLockedLesson()
        // Clearing the courses after the lesson has opened makes the contents request fail.
        server.store.courses.courses.clear()
        tapText("Table of contents")
        // The safe cast keeps the wait from throwing while another fragment is still in front.
        Screens.waitFor("the error") { (FragmentNavigator.getCurrentFragmentNonDialog() as? TableOfContentsFragment)?.isErrorShown == true }
        assertEquals(null, server.store.courses.tocSeen[7L])
    }
}
