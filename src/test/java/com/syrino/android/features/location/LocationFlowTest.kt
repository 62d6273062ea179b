/*
 * Exercises the app's location paths, each checked against the user records in server.store: the
 * sign-in step added by the network's location feature flag, the profile editor's location picker,
 * and the members-near-you list. deviceAt grants both location permissions and makes the GPS
 * provider report a fix, so the app gets that point when it asks the LocationManager. Each test
 * that needs a fix calls deviceAt before sign-in, so the fix already exists when the app asks for
 * one.
 */
package com.syrino.android.features.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import backend.BackendStore
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The location a network asks for, through the app's own flow. */
@RunWith(RobolectricTestRunner::class)
class LocationFlowTest : BackendAppTest() {

    /** Grants the location permission and puts the device at [latitude], [longitude]. */
    private fun deviceAt(latitude: Double, longitude: Double) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Fine and coarse are both granted, so a request for either permission passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix is tagged with the enabled GPS provider and stamped with the current time.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
        })
    }

    @Test
    fun signingInToANetworkWithLocationAsksForItThenOpensTheApp() {
        // With the location flag on, sign-in stops at a location step before the main screen.
        server.store.network.featureFlags.add("location")
        deviceAt(48.85, 2.35)
        launch()
        signIn("ada@example.com", "tulips-in-may")
        waitForText("Share my location")
        tapText("Share my location")
        Screens.waitFor("the main screen") { current() is MainFragment }
        val user = server.store.userByEmail("ada@example.com")!!
        // Sharing stores the device's exact fix on the user record: 48.85 and 2.35.
        assertEquals(48.85 to 2.35, user.latitude to user.longitude)
    }

    @Test
    fun skippingTheLocationStepOpensTheAppWithoutSharingIt() {
        server.store.network.featureFlags.add("location")
        launch()
        signIn("ada@example.com", "tulips-in-may")
        waitForText("Share my location")
        tapText("Skip")
        Screens.waitFor("the main screen") { current() is MainFragment }
        // Skipping leaves the user's latitude null.
        assertNull(server.store.userByEmail("ada@example.com")!!.latitude)
    }

    @Test
    fun theProfilePickerTakesTheDevicesLocationOnceAllowedAndSavesIt() {
        deviceAt(51.38, -2.36)
        signInToMain()
        val tab = arrayListOf<android.view.View>().also { root.findViewsWithText(it, "Profile", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        tab.single().performClick()
        Screens.idle()
        Screens.waitFor("the profile") { Screens.composeNode(root, "Edit profile") != null }
        Screens.composeTap(root, "Edit profile")
        Screens.waitFor("the profile editor") { current() is ProfileEditFragment }
        Screens.waitFor("the location") { Screens.composeNode(root, "Clear location") != null }
        // The saved location is cleared first, so the value checked later can only come from the
        // device.
        Screens.composeTap(root, "Clear location")
        Screens.composeTap(root, "Set location")
        Screens.waitFor("the location picker") { current() is LocationDrilldownFragment }
        tapText("Use my current location")

        Screens.waitFor("the editor again") { current() is ProfileEditFragment }
        // The editor shows the place as latitude and longitude with four decimals: 51.38 and -2.36
        // read as 51.3800 and -2.3600.
        Screens.waitFor("the place") { Screens.composeNode(root, "51.3800, -2.3600") != null }
        Screens.composeTap(root, "Save")
        // Saving returns to MainFragment, where the profile tab was open.
        Screens.waitFor("the profile again") { current() is MainFragment }
        val user = server.store.userByEmail("ada@example.com")!!
        assertEquals(51.38 to -2.36, user.latitude to user.longitude)
    }

    @Test
    fun withLocationOnTheMembersNearYouAreNearTheDevice() {
        // LocationTracker keeps a shared last fix and an on/off switch; clearing the fix keeps one
        // left by an earlier test from being used.
        LocationTracker.lastLocation = null
        LocationTracker.enableLocation(true)
        deviceAt(52.37, 4.89)
        // Member 200 is 0.01 degrees of latitude from the device, while member 201 is tens of
        // degrees away, so only member 200 should count as near.
        server.store.users.add(BackendStore.UserRecord().apply { id = 200; firstName = "Near"; lastName = "By"; latitude = 52.38; longitude = 4.89 })
        server.store.users.add(BackendStore.UserRecord().apply { id = 201; firstName = "Far"; lastName = "Away"; latitude = 40.7; longitude = -74.0 })
        signInToMain()
        (current() as MainFragment).mainContainer.navigateToSpaceMemberList(null)
        waitForText("All members")
        tapText("All members")
        tapText("Members near you")
        Screens.waitFor("the members near you") { current() is SpaceMembersListFragment }
        val near = current() as SpaceMembersListFragment
        // The wait is on the adapter's count because the list fills only after the server answers.
        Screens.waitFor("the near member") { near.adapter.itemCount == 1 }
        assertEquals(listOf("Near By"), near.adapter.members.map { it.fullName })
    }
}
