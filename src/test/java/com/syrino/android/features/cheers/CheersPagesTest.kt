/*
 * Checks that a post's cheers load page by page. Twenty-five extra users cheer post 500, and the
 * cheers screen is opened from the post. Every ScrollView is then scrolled to its end until the
 * last cheerer appears, on a tall 360 by 1600 dp screen.
 */
package com.syrino.android.features.cheers

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import backend.BackendStore
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.cheers.screens.CheersFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A post's cheers beyond the first page come as the list is scrolled to its end. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CheersPagesTest : BackendAppTest() {

    /**
     * Flattens the view tree, each parent before its children.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun laterPagesOfCheersFollowTheFirst() {
        val post = server.store.feed.posts.first { it.id == 500L }
        (1..25).forEach { i ->
            server.store.users.add(BackendStore.UserRecord().apply { id = 1000L + i; firstName = "Cheerer"; lastName = "$i" })
            post.cheeredBy.add(1000L + i)
        }
        signInToMain()
        waitForText("First tulips are up")
        // The last matching TextView is clicked, because more than one "Cheers" text can be on
        // screen.
        all(root).last { it is TextView && it.text.toString() == "Cheers" }.performClick()
        Screens.waitFor("the cheers") { current() is CheersFragment }
        waitForText("Cheerer 1")
        Screens.waitFor("the second page") {
            // Scrolling runs inside the wait's condition, so each poll scrolls again after new
            // rows lengthen the list.
            all(root).filterIsInstance<ScrollView>().forEach { it.scrollTo(0, it.getChildAt(0).height) }
            Screens.viewWithText(root, "Cheerer 25") != null
        }
    }
}
