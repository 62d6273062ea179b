/*
 * Checks that course changes the server makes after the course is open reach the app without any
 * reload: a new item on the course screen and a new question in a running quiz. Both tests open
 * the course through openCourse and then change server.store through its helpers.
 */
package com.syrino.android.features.course

import backend.CourseData
import backend.addCourseItem
import backend.setQuizQuestions
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A host's changes to a course reach an open course screen and an open quiz over realtime. */
@RunWith(RobolectricTestRunner::class)
class CourseRealtimeTest : BackendAppTest() {

    private fun openCourse() {
        signInToMain()
        tapText("Course")
        Screens.waitFor("the course") { current() is CourseContentFragment }
        waitForText("Bulb quiz")
    }

    @Test
    fun newCourseworkShowsOnTheOpenCourse() {
        openCourse()
        // Item 703 is added to course 101 while the screen is open, and it must appear without
        // navigating.
        server.store.addCourseItem(101, CourseData.Item(703, "Forcing bulbs indoors", "https://garden.example.com/courses/bulbs/703"))
        waitForText("Forcing bulbs indoors")
    }

    @Test
    fun aQuestionAddedToTheOpenQuizBecomesItsNextPage() {
        openCourse()
        tapText("Start quiz")
        Screens.waitFor("the quiz") { current() is QuizFragment }
        val open = current() as QuizFragment
        waitForText("When are tulip bulbs planted?")
        tapText("In autumn")
        Screens.waitFor("Continue enabled") { open.nextButton.model.isEnabled }
        tapText("Continue")
        waitForText("How deep does a bulb go?")
        waitForText("Submit")
        // Quiz 701 from the first course; its current questions are kept and one more is appended.
        val quiz = server.store.courses.courses.first().items.first { it.id == 701L }
        val added = CourseData.Question(712, "When do tulips flower?", arrayListOf(CourseData.Choice(7121, "In spring"), CourseData.Choice(7122, "In winter")), 7121)
        // Added once the user is on the last question, so the button turns from Submit back to
        // Continue.
        server.store.setQuizQuestions(701, quiz.questions + added)
        waitForText("Continue")
        tapText("Three times its height")
        Screens.waitFor("Continue enabled") { open.nextButton.model.isEnabled }
        tapText("Continue")
        waitForText("When do tulips flower?")
        // The quiz now counts three questions, and the added one is the third.
        waitForText("Question 3 of 3")
    }
}
