/*
 * Checks that the Edit button on the signed-in member's full profile opens the editor. The other
 * tests seed a course and a bundle, sign in as Ben and reach the Vegetables plan page. They then
 * open its full table of contents, once with the course present and once after clearing it.
 */
package com.syrino.android.app.compose

import android.view.View
import android.view.ViewGroup
import backend.CourseData
import backend.PurchaseData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A full profile drawn through ComposeSlotLambda 15, and the full table of contents (SwitchInvoker 6). */
@RunWith(RobolectricTestRunner::class)
class ComposeSlotsTest : BackendAppTest() {

    @Test
    fun ownFullProfileDrawsItsBodyAndEditOpensTheEditor() {
        signInToMain()
        // The wait below calls this Ada's profile, the default sign-in, and expects its Edit
        // profile node.
        sendNavigationCommand(NavigateToProfile(7L, forceFullProfile = true))
        Screens.waitFor("Ada's profile") { current() is ProfileFragment && Screens.composeNode(root, "Edit profile") != null }
        Screens.composeTap(root, "Edit profile")
        Screens.waitFor("the profile editor") { current() is ProfileEditFragment }
    }

    /** Ben opens the plan page of Vegetables (sold by bundle 30, given a course) and taps its table of contents. */
    private fun openTableOfContents(before: () -> Unit = {}) {
        // Course 100 is the product space that bundle 30 lists below, so the full contents have
        // these two items.
        server.store.courses.courses.add(CourseData.Course(100, "Salad course", arrayListOf(CourseData.Item(800, "Sowing lettuce"), CourseData.Item(801, "Thinning out"))))
        // Bundle 30 sells space 100 with a monthly plan and a yearly plan.
        server.store.purchases.bundles.add(PurchaseData.BundleRecord().also {
            it.id = 30; it.name = "Veggie patch club"; it.productSpaceIds = arrayListOf(100L)
            it.plans = arrayListOf(PurchaseData.PlanRecord().also { p -> p.id = 301; p.amount = 500; p.interval = "month" },
                    PurchaseData.PlanRecord().also { p -> p.id = 302; p.amount = 5000; p.interval = "year" })
        })
        signInToMain("ben@example.com", "roses-in-june", opened = "Groups")
        tapText("Vegetables")
        waitForText("Get access")
        tapText("Get access")
        Screens.waitFor("the plan page") { FragmentNavigator.getCurrentFragmentNonDialog() is InternalPlanAboutFragment }
        // The page first shows a no-payment notice for the bundle, and OK dismisses it.
        waitForText("No payment was taken for Veggie patch club")
        Screens.tap(root, "OK")
        // Runs once the page is shown, so the error test can clear the courses before the full
        // contents are fetched.
        before()
        // Searches the activity's own window, since root could be a dialog's.
        var card: View = Screens.viewWithText(activity.window.decorView, "Table of contents")!!
        // Climbs from the heading to the first ancestor that also holds Vegetables. The link
        // inside it is then climbed to a clickable parent.
        while (Screens.viewWithText(card, "Vegetables") == null) card = card.parent as ViewGroup
        var link: View? = Screens.viewWithText(card, "Vegetables")
        while (link != null && !link.isClickable) link = link.parent as? View
        link!!.performClick()
        Screens.waitFor("the full table of contents") { current() is FullTableOfContentsPopup }
    }

    @Test
    fun planPagesTableOfContentsShowsTheWholeCourse() {
        openTableOfContents()
        waitForText("Sowing lettuce")
        waitForText("Thinning out")
    }

    @Test
    fun aCourseThatCannotBeFetchedShowsTheError() {
        openTableOfContents { server.store.courses.courses.clear() }
        // With no courses in the store, the popup shows this generic error text.
        waitForText("Something went wrong. Please try again.")
    }
}
