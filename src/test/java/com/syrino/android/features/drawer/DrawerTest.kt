/*
 * Opens the navigation drawer from its menu button, checks its entries, and opens spaces from it.
 * A space the user has not joined opens on its About page. After joining there and going back to
 * the main screen, the same entry opens that space's feed.
 */
package com.syrino.android.features.drawer

import android.view.View
import com.syrino.android.BackendAppTest
import com.syrino.android.R
import com.syrino.android.Screens
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.app.models.spaces.api.FlexSpace
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The navigation drawer, from sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class DrawerTest : BackendAppTest() {

    /** Taps [name] in the drawer. */
    private fun openFromDrawer(name: String) {
        // The menu button is found by its glyph text.
        Screens.tap(root, "\u2630")
        val drawer = activity.findViewById<View>(R.id.drawer_page)!!
        // Every opening checks the full list of entries in order; the drawer's texts are read with
        // composeTexts.
        assertEquals(listOf("Groups", "Vegetables", "Flowers", "Events", "Members", "Club website"), Screens.composeTexts(drawer))
        Screens.composeTap(drawer, name)
    }

    @Test
    fun theDrawerListsTheCollectionsSpacesAndOpensThem() {
        signInToMain()
        openFromDrawer("Flowers")
        Screens.waitFor("space 101") { (FragmentNavigator.mainFragment?.mainContainer?.getCurrentChildFragment() as? FlexSpaceFragment)?.spaceId == 101L }
        waitForText("First tulips are up")
        openFromDrawer("Vegetables")
        // The About page's space comes from its fragment arguments, falling back to
        // FlexSpace.EMPTY when the argument is missing.
        Screens.waitFor("the About page of Vegetables") { (current() as? AboutFlexSpaceFragment)?.getArgumentSafe<FlexSpace>("space", FlexSpace.EMPTY)?.id == 100L }
        // Joined from its About page, the space then opens at its feed.
        tapText("Join")
        // Joining adds space 100 to user 7's spaces on the server.
        Screens.waitFor("Ada in Vegetables") { 100L in server.store.userById(7)!!.flexSpaceIds }
        waitForAnswers()
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.waitFor("the main screen") { current() is com.syrino.android.app.navigation.bottom.MainFragment }
        openFromDrawer("Vegetables")
        // A non-null feedComposite shows that the space opened at its feed, not at its About page.
        Screens.waitFor("space 100's feed") { (FragmentNavigator.mainFragment?.mainContainer?.getCurrentChildFragment() as? FlexSpaceFragment)?.let { it.spaceId == 100L && it.feedComposite != null } == true }
    }
}
