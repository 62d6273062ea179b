/*
 * Drives a space's About page through the whole app against the test server. The first tap on a
 * space name opens the space, and a second tap on its title opens AboutFlexSpaceFragment. Each
 * test changes server.store before or during the session (feature flags, membership, privacy,
 * purchase bundles). It then waits on screen texts, on the current fragment or on the store
 * itself, so the checks cover both what is shown and what the backend recorded. The qualifier
 * gives a tall 360 by 1600 dp screen.
 */
package com.syrino.android.features.about

import backend.PurchaseData
import backend.spaceUpdated
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A space's About page, opened from its title on the space's screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class SpaceAboutTest : BackendAppTest() {

    @Test
    fun aboutPageShowsTheSpaceAndJoinsItOnTheBackend() {
        // Set before sign-in, so the app starts with the location flag on the network and tracking
        // already enabled.
        server.store.network.featureFlags.add("location")
        LocationTracker.enableLocation(true)
        signInToMain("ben@example.com", "roses-in-june", opened = "Groups")
        // The name is tapped twice: once in the Groups list to open the space, then on the space
        // screen's title, which opens the About page.
        tapText("Vegetables")
        waitForText("Vegetables")
        tapText("Vegetables")
        Screens.waitFor("the About page") { current() is AboutFlexSpaceFragment }
        listOf("Beds, seeds and harvests", "Groups", "Carrots", "Company website", "Allotment 4, Kew", "0 members").forEach { waitForText(it) }
        tapText("Join")
        // Polls the store until user 8's flexSpaceIds holds space 100, which shows the Join tap
        // reached the backend, before the member count and the button are checked.
        Screens.waitFor("Ben in Vegetables") { server.store.users.first { it.id == 8L }.flexSpaceIds.contains(100L) }
        waitForText("1 member")
        // Compared without case, so a Join label in any casing still counts as shown.
        assertTrue(texts().none { it.equals("Join", ignoreCase = true) })
    }

    @Test
    fun aboutPageShowsTheSpaceAsItIsWhenTapped() {
        signInToMain()
        // The app must be listening on space 101's channel before spaceUpdated is pushed, or the
        // rename could arrive unheard.
        Screens.waitFor("a subscription to Flowers") { realtime.subscribers("private-space-101") == 1 }
        val flowers = server.store.spaces.first { it.id == 101L }.apply { name = "Wildflowers" }
        // User 8 joins space 101 only in the store, with no action on screen, so "2 members" has
        // to come from data read when the page opens after the tap.
        server.store.userById(8)!!.flexSpaceIds.add(101)
        server.store.spaceUpdated(flowers)
        waitForText("Wildflowers")
        waitForAnswers()
        tapText("Wildflowers")
        Screens.waitFor("the About page") { current() is AboutFlexSpaceFragment }
        waitForText("2 members")
    }

    @Test
    fun aHostManagesTheSpaceAndMemberListsOpen() {
        signInToMain()
        tapText("Flowers")
        Screens.waitFor("the About page") { current() is AboutFlexSpaceFragment }
        waitForText("Manage members")
        // Tapping the member count opens FlexSpaceFragment on its MEMBER_LIST feature, with no
        // feed and a single SpaceMembersFragment child, as the assertion below requires.
        tapText("1 member")
        Screens.waitFor("Flowers' members") { (current() as? FlexSpaceFragment)?.feature == OwnableSpaceFeature.MEMBER_LIST }
        waitForText("Ada Gardener")
        assertTrue((current() as FlexSpaceFragment).let { it.feedComposite == null && it.childFragmentManager.fragments.single() is SpaceMembersFragment })
        // Two back presses leave the member list and the About page before the deep link is
        // handled.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed() }
        // The link is built on the server's url, and its member list is expected as the current
        // child of the main fragment's container.
        DeepLinkManager.handleLink("${server.url}spaces/1/member_list", true, true, true)
        Screens.waitFor("the network's members") { FragmentNavigator.mainFragment?.mainContainer?.getCurrentChildFragment() is SpaceMembersFragment }
    }

    @Test
    fun paidSpaceButtonOpensThePlanPage() {
        // Making space 100 paid and adding bundle 60 with a monthly plan of amount 500 that covers
        // it gives the About page a "Monthly subscription" entry.
        server.store.spaces.first { it.id == 100L }.privacy = "paid"
        server.store.purchases.bundles.add(PurchaseData.BundleRecord().also { bundle ->
            bundle.id = 60; bundle.name = "Veg club"; bundle.productSpaceIds = arrayListOf(100L)
            bundle.plans = arrayListOf(PurchaseData.PlanRecord().also { it.id = 61; it.amount = 500; it.interval = "month" })
        })
        signInToMain("ben@example.com", "roses-in-june", opened = "Groups")
        tapText("Vegetables")
        waitForText("Space menu") // a paid space opens once past subscriptions are checked
        tapText("Vegetables")
        Screens.waitFor("the About page") { current() is AboutFlexSpaceFragment }
        // Looked up inside the About fragment's own view, so a matching text elsewhere on screen
        // cannot be clicked instead; the looper is then idled before the navigation is awaited.
        Screens.viewWithText((current() as AboutFlexSpaceFragment).requireView(), "Monthly subscription")!!.performClick()
        Screens.idle()
        Screens.waitFor("the plan page") { FragmentNavigator.getCurrentFragmentNonDialog() is InternalPlanAboutFragment }
    }
}
