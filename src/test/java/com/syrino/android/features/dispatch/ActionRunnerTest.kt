/*
 * Checks three actions the dispatcher runs from the UI, with the server store set up first. The
 * first is joining an online event, which gets the member a pass and then opens the ticket link.
 * The second is the refusal when the member has left the space. The third is renewing an ended
 * subscription to a paid space. bulbSwap re-reads event 501 from the store on each use, so
 * assertions see the changes the app made.
 */
package com.syrino.android.features.dispatch

import backend.PurchaseData
import com.syrino.android.BackendAppTest
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.Screens
import com.syrino.android.features.feed.screens.EventPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The jobs of the action dispatcher (SwitchActionRunner), from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ActionRunnerTest : BackendAppTest() {

    /**
     * Fails with NullPointerException if post 501 carries no event.
     */
    private val bulbSwap get() = server.store.feed.posts.first { it.id == 501L }.event!!

    /** Opens the Bulb swap event, an online event with a ticket link, on its page. */
    private fun openOnlineEvent() {
        // With no location, type online and an external link, the event page offers Join Event.
        bulbSwap.apply { location = null; type = "online"; externalLink = "https://tickets.example.com/bulbs" }
        signInToMain()
        waitForText("Bulb swap")
        tapText("Bulb swap")
        Screens.waitFor("the event page") { current() is EventPageFragment }
        waitForText("Join Event")
    }

    @Test
    fun eventLinkGetsTheMembersPassThenOpensTheLink() {
        openOnlineEvent()
        tapText("Join Event")
        Screens.waitFor("the pass held") { 7L in bulbSwap.passHolders }
        // The pass is checked first; the link's activity only starts afterwards.
        Screens.waitFor("the link opened") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://tickets.example.com/bulbs", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun eventPassRefusedShowsWhyAndOpensNothing() {
        openOnlineEvent()
        // User 7 is no longer in space 101, so the server refuses the pass.
        server.store.users.first { it.id == 7L }.flexSpaceIds.remove(101L)
        tapText("Join Event")
        waitForText("Join the space to get a pass to its events")
        assertTrue(bulbSwap.passHolders.isEmpty())
        // Null means no activity was started, so no link was opened.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun endedSubscriptionToAPaidSpaceShowsTheExpiredPopupWhoseRenewalOpensTheSpace() {
        // Space 100 becomes paid; bundle 30 covers it with monthly plan 301, and user 8 has a
        // canceled purchase of that bundle.
        server.store.spaces.first { it.id == 100L }.privacy = "paid"
        server.store.purchases.bundles.add(PurchaseData.BundleRecord().also {
            it.id = 30; it.name = "Veggie patch club"; it.productSpaceIds = arrayListOf(100L)
            it.plans = arrayListOf(PurchaseData.PlanRecord().also { plan -> plan.id = 301; plan.amount = 500; plan.interval = "month" })
        })
        server.store.purchases.purchases.add(PurchaseData.PurchaseRecord().also {
            it.userId = 8; it.bundleId = 30; it.subscriptionId = 77; it.status = "canceled"; it.interval = "month"
        })
        // Signs in as user 8, opening on Groups.
        signInToMain("ben@example.com", "roses-in-june", opened = "Groups")
        tapText("Vegetables")
        Screens.waitFor("the expired subscription popup") { current() is ExpiredSubscriptionPopup }
        waitForText("Your subscription to Vegetables has ended. Renew it to get back in.")
        // Plan 301 is now marked as paid, so the purchase made by Renew goes through.
        server.store.purchases.paidPlanIds.add(301)
        tapText("Renew")
        Screens.waitFor("Vegetables in front") { current() is MainFragment && (FragmentNavigator.mainFragment!!.mainContainer.getCurrentChildFragment() as? FlexSpaceFragment)?.spaceId == 100L }
        // User 8 now has two purchases of bundle 30: the canceled one and the renewal.
        assertEquals(2, server.store.purchases.purchases.count { it.userId == 8L && it.bundleId == 30L })
    }
}
