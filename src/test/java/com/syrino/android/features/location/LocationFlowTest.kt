package com.syrino.android.features.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 14 job 4 / issue 15 job 2: the location a network asks for, through the app's own flow. */
@RunWith(RobolectricTestRunner::class)
class LocationFlowTest : BackendAppTest() {

    /** Grants the location permission and puts the device at [latitude], [longitude]. */
    private fun deviceAt(latitude: Double, longitude: Double) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
        })
    }

    @Test
    fun signingInToANetworkWithLocationAsksForItThenOpensTheApp() {
        server.store.network.featureFlags.add("location")
        deviceAt(48.85, 2.35)
        launch()
        signIn("ada@example.com", "tulips-in-may")
        waitForText("Share my location")
        tapText("Share my location")
        Screens.waitFor("the main screen") { current() is MainFragment }
        val user = server.store.userByEmail("ada@example.com")!!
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
        assertNull(server.store.userByEmail("ada@example.com")!!.latitude)
    }
}
