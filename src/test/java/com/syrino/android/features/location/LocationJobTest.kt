/*
 * Drives onboarding's share-location screen under Robolectric and checks that the user record in
 * the test server's store gets the coordinates the device reported. Before the screen opens, the
 * test grants the fine-location permission, enables the GPS provider and feeds one fix through the
 * shadow location manager, so a location is already there when the button is tapped. It then polls
 * the store until a latitude appears.
 */
package com.syrino.android.features.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Onboarding's share-location step: with the permission granted, the device's last location is saved on the user. */
@RunWith(RobolectricTestRunner::class)
class LocationJobTest : BackendAppTest() {

    @Test
    fun sharingLocationSavesTheLastLocationOnTheUser() {
        signInToMain()
        val app = root.context.applicationContext as android.app.Application
        // The permission is granted on the application before the tap, so the screen can read a
        // location without asking for it first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The simulated fix becomes the provider's location, and stamping it with the current time
        // keeps it recent.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5; longitude = -0.12; time = System.currentTimeMillis()
        })
        // Opens the share-location screen directly in the external-gates strategy instead of
        // walking through the earlier onboarding steps.
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES, ExternalOnboardingScreen.SHARE_LOCATION)
        Screens.idle()
        waitForText("Share my location")
        tapText("Share my location")
        // The save reaches the server asynchronously, so the test polls the store rather than
        // asserting straight after the tap.
        Screens.waitFor("the location saved on the user") { server.store.userByEmail("ada@example.com")?.latitude != null }
        val user = server.store.userByEmail("ada@example.com")!!
        // Comparing pairs checks both coordinates in one assertion: the (51.5, -0.12) set on the
        // fix must arrive unchanged.
        assertEquals(51.5 to -0.12, user.latitude to user.longitude)
    }
}
