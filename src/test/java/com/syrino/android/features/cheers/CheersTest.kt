package com.syrino.android.features.cheers

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.cheers.screens.CheersFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A tall screen, as FeedTest's: the feed lays out only the cards that fit under the welcome checklist.
/** A feed card's cheer bar opens the members who cheered the post. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CheersTest : BackendAppTest() {

    @Test
    fun theCheerBarListsWhoCheeredAndOpensTheirProfile() {
        server.store.feed.posts.first { it.id == 500L }.cheeredBy.add(8L)
        signInToMain()
        waitForText("First tulips are up")
        // The tulips card is the feed's last.
        fun cheerBars(v: android.view.View): List<android.view.View> = when {
            v is android.widget.TextView && v.text.toString() == "Cheers" -> listOf(v)
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { cheerBars(v.getChildAt(it)) }
            else -> emptyList()
        }
        cheerBars(root).last().performClick()
        Screens.waitFor("the cheers") { current() is CheersFragment }
        waitForText("Ben Planter")
        tapText("Ben Planter")
        Screens.waitFor("Ben's profile") { current() is ProfileFragment || current() is ProfilePreviewDialog }
    }
}
