/*
 * Runs the Flowers space feed from sign-in and checks it against the backend store. It covers
 * loading, pull-to-refresh, going back to the top, the post and event menus, RSVPs, HTML in posts,
 * recurring events and the going-members bar. The feed fragment is found by walking the fragment
 * tree, and the tests reach into its composite for the RecyclerView and the card models. Most
 * tests seed or change server.store before sign-in. A few change it mid-test so the next request
 * fails or returns something different.
 */
package com.syrino.android.features.feed

import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.FeedData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.shared.FEED_CONTEXT_SPACE
import com.syrino.android.features.feed.shared.FeedPageModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.features.feed.screens.EventPageFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The feed of a space, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FeedTest : BackendAppTest() {

    /**
     * Searches depth-first through each fragment and its children, returning the first
     * FlexSpaceFragment found, or null when none is attached.
     */
    private fun find(fm: FragmentManager): FlexSpaceFragment? = fm.fragments.firstNotNullOfOrNull {
        it as? FlexSpaceFragment ?: find(it.childFragmentManager)
    }

    /**
     * Looked up again on every read, so a replaced fragment is still found; the !! fails the test
     * when no space fragment is shown.
     */
    private val space: FlexSpaceFragment get() = find(activity.supportFragmentManager)!!

    /** Pulls the feed's list down from its top, as a finger would. */
    private fun pullDown() {
        // Takes the first child of the first child of the composite's root view as the list, so
        // this depends on the current view nesting.
        val list = space.feedComposite!!.rootView.let { (it as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup }
            .getChildAt(0)
        val t = SystemClock.uptimeMillis()
        // DOWN and UP share one downTime; the UP event lands one list height lower and 100 ms
        // later, a drag down from the top.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f, 10f + list.height, 0))
        Screens.idle()
    }

    @Test
    fun spaceFeedShowsItsCardsAndRefreshesToNewOnes() {
        signInToMain()
        waitForText("First tulips are up")
        waitForText("Bulb swap")
        assertFalse(texts().contains("Carrots"))
        // Post 510 is added after the first load, so only a refresh can bring it into the feed.
        server.store.feed.posts.add(FeedData.PostRecord().also {
            it.id = 510; it.spaceId = 101; it.creatorId = 8; it.title = "Roses pruned"; it.createdAt = "2024-05-01T00:00:00Z"
        })
        pullDown()
        waitForText("Roses pruned")
        waitForText("YOU'RE ALL CAUGHT UP")
        val badge = Screens.viewWithText(root, "YOU'RE ALL CAUGHT UP")!!
        // The RecyclerView is taken to be the badge parent's child at index 0, sitting beside the
        // badge.
        val list = (badge.parent as android.view.ViewGroup).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        list.scrollBy(0, 10_000)
        // After a scroll well past the end, the last card laid out must end at or above the
        // badge's top edge.
        Screens.waitFor("the badge after the last card") { list.getChildAt(list.childCount - 1).bottom <= badge.top }
    }

    @Test
    fun tappingTheCurrentTabAgainTakesItsFeedBackToTheTop() {
        // Post 510 adds another card to the feed before it loads.
        server.store.feed.posts.add(FeedData.PostRecord().also { it.id = 510; it.spaceId = 101; it.creatorId = 8; it.title = "Roses pruned" })
        signInToMain()
        waitForText("Bulb swap")
        val list = space.feedComposite!!.recyclerComponent.recycler
        list.scrollBy(0, 10_000)
        Screens.waitFor("the feed scrolled down") { list.canScrollVertically(-1) }
        // Home is matched by content description; tapping it while its own feed is shown should
        // scroll the list back to the top.
        arrayListOf<android.view.View>().also { root.findViewsWithText(it, "Home", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single().performClick()
        Screens.waitFor("the feed at its top") { !list.canScrollVertically(-1) }
    }

    @Test
    fun aPostsMoreInASpaceNotJoinedJoinsItThenOpensTheMenu() {
        // Signs in as user 8 with the Groups tab open; the check below expects space 101 to join
        // that user's spaces.
        signInToMain("ben@example.com", "roses-in-june", opened = "Groups")
        // The card is parsed from a small JSON object instead of taken from a loaded feed, giving
        // only the post's id, title, space and creator.
        val card = FeedPageModel.parseCard(com.google.gson.JsonParser.parseString(
            """{"id": 500, "title": "First tulips are up", "space": {"id": 101, "title": "Flowers"}, "creator": {"id": 7}}""").asJsonObject)
        // The menu opens with the space context and a consumer that does nothing; it asks to join
        // before it shows its entries.
        DialogUtil.showRootMoreMenu(activity, card, FEED_CONTEXT_SPACE, MNConsumer { })
        waitForText("Join this space?")
        tapText("Join")
        waitForText("Cheer")
        assertTrue(101L in server.store.userById(8)!!.flexSpaceIds)
    }

    private val bulbSwap get() = server.store.feed.posts.first { it.id == 501L }.event!!

    /** Opens the Bulb swap event's page from its card in the Flowers feed. */
    private fun openEvent() {
        signInToMain()
        waitForText("Bulb swap")
        tapText("Bulb swap")
        Screens.waitFor("the event page") { current() is EventPageFragment }
        waitForText("Going")
    }

    @Test
    fun rsvpAnswersAreSavedAndUndoneAndTheLocationOpensTheMap() {
        openEvent()
        tapText("Maybe")
        // The answer is shown once its reply is back; a second answer sent before that may be overtaken by it.
        Screens.waitFor("the maybe answer saved and shown") { bulbSwap.responses[7L] == "maybe" && Screens.viewWithText(root, "Maybe")?.isSelected == true }
        tapText("Going")
        waitForText("You're Going")
        assertEquals("yes", bulbSwap.responses[7L])
        // Tapping the address starts an activity whose data is a geo: URI.
        tapText("Garden Hall, Main Street 1")
        assertTrue(org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.data.toString().startsWith("geo:"))
        tapText("Undo")
        // Undo clears the answer, so responses ends up with no entry for user 7.
        Screens.waitFor("the answer taken back") { bulbSwap.responses[7L] == null }
        waitForText("Not Going")
    }

    @Test
    fun refusedRsvpShowsTheErrorAndKeepsTheOldAnswer() {
        openEvent()
        // Closed only after the page has loaded, so the page shows normally and only the RSVP
        // request is refused.
        bulbSwap.rsvpClosed = true
        tapText("Going")
        Screens.waitFor("the error toast") { ShadowToast.getTextOfLatestToast()?.toString() == activity.getString(com.syrino.android.R.string.failed_to_rsvp_event) }
        // The refusal leaves user 7's answer unset, and the going label never shows.
        assertEquals(null, bulbSwap.responses[7L])
        assertFalse(texts().contains("You're Going"))
    }

    /**
     * Reads post 500's card model from the feed, so the checks below see the app's state as well
     * as the store's.
     */
    private fun tulipsCard() =
        space.feedComposite!!.model.feedModel.items.first { it.id == 500L } as com.syrino.android.features.feed.models.PostCard

    @Test
    fun postMenuCheersSavesAndBlocksTheAuthorOnTheBackend() {
        signInToMain()
        waitForText("First tulips are up")
        val tulips = server.store.feed.posts.first { it.id == 500L }
        tapLastMore()
        tapText("Cheer")
        // Both the store and the card model must show the cheer before the next menu opens.
        Screens.waitFor("the cheer saved") { 7L in tulips.cheeredBy && tulipsCard().currentUserCheered }
        tapLastMore()
        tapText("Save Post")
        Screens.waitFor("the bookmark saved") { 7L in tulips.bookmarkedBy && tulipsCard().hasCurrentUserBookmarked }
        tapLastMore()
        // Once saved, the menu offers Unsave instead, and its nested "More" holds the block entry.
        waitForText("Unsave Post")
        tapText("More")
        tapText("Block Ben")
        Screens.waitFor("Ben's post gone") { Screens.viewWithText(root, "First tulips are up") == null }
        assertTrue(server.store.feed.blocked[7L]!!.contains(8L))
        // After the tulips post goes, the event card is still in the feed.
        waitForText("Bulb swap")
    }

    @Test
    fun eventCardMenuAddsToCalendarAndDeletesTheEvent() {
        signInToMain()
        waitForText("Bulb swap")
        tapText("More")
        tapText("Add to calendar")
        // Add to calendar starts an ACTION_INSERT intent that carries the event's title in
        // CalendarContract's TITLE extra.
        val intent = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_INSERT, intent.action)
        assertEquals("Bulb swap", intent.getStringExtra(android.provider.CalendarContract.Events.TITLE))
        tapText("More")
        tapText("More")
        tapText("Delete Event")
        // Deleting removes the card from view and post 501 from the store, while the other post
        // stays.
        Screens.waitFor("the event gone") { Screens.viewWithText(root, "Bulb swap") == null }
        assertTrue(server.store.feed.posts.none { it.id == 501L })
        waitForText("First tulips are up")
    }

    @Test
    fun postHtmlShowsInlineTextAndNestedLists() {
        server.store.feed.posts.add(FeedData.PostRecord().also {
            it.id = 520; it.spaceId = 101; it.creatorId = 8; it.title = "Planting plan"; it.createdAt = "2024-06-01T00:00:00Z"
            // The nested ordered list starts at 3, so its items read "3." and "4.", while bullets
            // mark the outer list.
            it.text = "<p>Plant <b>these</b>:</p><ul><li>Tulips<ol start=\"3\"><li>Early</li><li>Late</li></ol></li><li>Daffodils</li></ul>"
        })
        signInToMain()
        waitForText("Plant these:")
        val texts = texts()
        // The five texts must follow one another in order, starting at the paragraph.
        assertEquals(listOf("Plant these:", "• Tulips", "3. Early", "4. Late", "• Daffodils"),
            texts.subList(texts.indexOf("Plant these:"), texts.indexOf("Plant these:") + 5))
        val tulips = Screens.viewWithText(root, "• Tulips")!!
        // The nested items are indented further than the outer item that holds them.
        assertTrue(Screens.viewWithText(root, "3. Early")!!.paddingLeft > tulips.paddingLeft)
    }

    /** Taps the date link's arrow [iconId] beside the date that reads [date]. */
    private fun tapDateArrow(date: String, iconId: Int) {
        // Finds the first view whose text contains the date, then climbs its parents until one
        // holds the arrow as a descendant; the !! fails if none does.
        var view: android.view.View? = Screens.viewWithText(root, texts().first { it.contains(date) })
        while (view != null && view.findViewById<android.view.View>(iconId) == null) view = view.parent as? android.view.View
        view!!.findViewById<android.view.View>(iconId)!!.performClick()
        Screens.idle()
    }

    /** Taps the arrow until [done] holds: a tap before the event's occurrences are loaded is ignored. */
    private fun tapDateArrowUntil(date: String, iconId: Int, what: String, done: () -> Boolean) =
        Screens.waitFor(what) { done() || run { if (texts().any { it.contains(date) }) tapDateArrow(date, iconId); done() } }

    @Test
    fun recurringEventDateStepsThroughItsInstances() {
        // Two occurrences a week apart; the page opens on the first one.
        bulbSwap.instances = arrayListOf("2030-05-04T10:00:00Z", "2030-05-11T10:00:00Z")
        openEvent()
        waitForText("Saturday, May 4, 2030")
        // Done once no text mentions the first occurrence's day and the second occurrence's full
        // date is shown.
        tapDateArrowUntil("May 4, 2030", com.syrino.android.R.id.link_right_icon, "the next instance") { texts().none { it.contains("May 4") } && "Saturday, May 11, 2030" in texts() }
        tapDateArrow("May 11, 2030", com.syrino.android.R.id.link_left_icon)
        waitForText("Saturday, May 4, 2030")
    }

    @Test
    fun webinarLinkOpensInTheBrowser() {
        // A webinar with no location and an external link, so the page offers the link in place of
        // an address.
        bulbSwap.apply { location = null; type = "webinar"; externalLink = "https://meet.example.com/bulbs"; linkName = "Join the webinar" }
        openEvent()
        tapText("Join the webinar")
        assertEquals("https://meet.example.com/bulbs", org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun recurringEventDeletesOneOccurrenceOrTheWholeSeries() {
        // Three occurrences, so deleting just one of them still leaves a recurring event.
        bulbSwap.instances = arrayListOf("2030-05-04T10:00:00Z", "2030-05-11T10:00:00Z", "2030-05-18T10:00:00Z")
        signInToMain()
        waitForText("Bulb swap")
        // Opens the card's nested menu, picks the delete entry by prefix, then answers the
        // recurring-event question with the given choice.
        fun delete(choice: String) { tapText("More"); tapText("More"); tapText(texts().first { it.startsWith("Delete Event") }); tapText(choice) }
        delete("Only this event")
        // Deleting one occurrence drops the first of the three, which leaves the second at index
        // 0.
        Screens.waitFor("one occurrence gone") { bulbSwap.instances.size == 2 }
        assertEquals("2030-05-11T10:00:00Z", bulbSwap.instances[0])
        waitForText("Bulb swap")
        // Deleting the whole series removes post 501 itself rather than trimming its instances.
        delete("All events in the series")
        Screens.waitFor("the event gone") { Screens.viewWithText(root, "Bulb swap") == null }
        assertTrue(server.store.feed.posts.none { it.id == 501L })
    }

    @Test
    fun goingMembersBarAndSeeAllOpenTheMembersProfiles() {
        // User 8 answers yes before the page loads, so the going-members bar shows that member.
        bulbSwap.responses[8L] = "yes"
        openEvent()
        waitForText("Planter")
        // The bar shows user 8 as the single letter "B", and tapping it opens the preview.
        tapText("B")
        Screens.waitFor("Ben's preview from the bar") { current() is ProfilePreviewDialog }
        (current() as ProfilePreviewDialog).close()
        // This second route to the same member goes through the full list of members.
        tapText("SEE ALL MEMBERS")
        waitForText("Ben Planter")
        tapText("Ben Planter")
        Screens.waitFor("Ben's preview from the list") { current() is ProfilePreviewDialog }
    }

    @Test
    fun postHtmlImagesShowAndALinkedImageFollowsItsLink() {
        server.store.feed.posts.add(FeedData.PostRecord().also {
            it.id = 521; it.spaceId = 101; it.creatorId = 8; it.title = "Bed photos"; it.createdAt = "2024-06-01T00:00:00Z"
            // One image sits inside the paragraph and the other is wrapped in a link.
            it.text = "<p>Before <img src=\"https://img.example.com/a.png\"> after</p><a href=\"https://example.com/beds\"><img src=\"https://img.example.com/b.png\"></a>"
        })
        signInToMain()
        waitForText("Before")
        waitForText("after")
        // Finds the view whose content description equals the image's source, searching the view
        // tree depth-first from the root.
        fun image(src: String): android.view.View {
            fun find(v: android.view.View): android.view.View? = if (v.contentDescription == src) v
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            return find(root)!!
        }
        // Only its presence is checked: the !! inside image() fails when it is not found.
        image("https://img.example.com/a.png")
        var linked: android.view.View? = image("https://img.example.com/b.png")
        // Climbs from the image to the nearest ancestor with a click listener, which is where the
        // link is handled.
        while (linked != null && !linked.hasOnClickListeners()) linked = linked.parent as? android.view.View
        linked!!.performClick()
        assertEquals("https://example.com/beds", org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun failedInstanceFetchShowsTheErrorAndKeepsTheDate() {
        bulbSwap.instances = arrayListOf("2030-05-04T10:00:00Z", "2030-05-11T10:00:00Z")
        openEvent()
        waitForText("Saturday, May 4, 2030")
        val post = server.store.feed.posts.first { it.id == 501L }
        // With post 501 gone from the store, the next occurrence fetch fails while the page keeps
        // its date.
        server.store.feed.posts.remove(post)
        // The loop keeps tapping until the failed fetch's message shows, because taps made before
        // the occurrences load are ignored.
        tapDateArrowUntil("May 4, 2030", com.syrino.android.R.id.link_right_icon, "the error toast") { ShadowToast.getTextOfLatestToast()?.toString() == "No such event" }
        assertTrue("Saturday, May 4, 2030" in texts())
        // Putting the post back lets the next tap step forward normally.
        server.store.feed.posts.add(post)
        tapDateArrow("May 4, 2030", com.syrino.android.R.id.link_right_icon)
        waitForText("Saturday, May 11, 2030")
    }

    @Test
    fun recurringEventSeeAllOpensItsCalendar() {
        bulbSwap.instances = arrayListOf("2030-05-04T10:00:00Z", "2030-05-11T10:00:00Z")
        openEvent()
        // The label is upper-cased before the tap to match the text as it is shown on screen.
        tapText(activity.getString(com.syrino.android.R.string.see_all).uppercase())
        assertTrue(org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.data.toString().endsWith("calendar?event_id=${bulbSwap.id}"))
    }
}
