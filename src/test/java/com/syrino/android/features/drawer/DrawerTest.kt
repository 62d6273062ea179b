package com.syrino.android.features.drawer

import android.view.View
import com.syrino.android.BackendAppTest
import com.syrino.android.R
import com.syrino.android.Screens
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The navigation drawer, from sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class DrawerTest : BackendAppTest() {

    /** Taps [name] in the drawer and waits for space [id]'s screen. */
    private fun openFromDrawer(name: String, id: Long) {
        Screens.tap(root, "\u2630")
        val drawer = activity.findViewById<View>(R.id.drawer_page)!!
        assertEquals(listOf("Groups", "Vegetables", "Flowers", "Events", "Club website"), Screens.composeTexts(drawer))
        Screens.composeTap(drawer, name)
        Screens.waitFor("space $id") { (FragmentNavigator.mainFragment?.mainContainer?.getCurrentChildFragment() as? FlexSpaceFragment)?.spaceId == id }
    }

    @Test
    fun theDrawerListsTheCollectionsSpacesAndOpensThem() {
        signInToMain()
        openFromDrawer("Vegetables", 100)
        waitForText("Join")
        openFromDrawer("Flowers", 101)
        waitForText("First tulips are up")
    }
}
