// Stand-in for Google Play services' LocationServices (com.google.android.gms:
// play-services-location), which is not available to this build: only what the app's callers use.
// Without Play services' fusing, the last location is the newest the device's own providers know.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.common.api.GoogleApiClient

/** Entry point to the location APIs. */
object LocationServices
{
    /** The fused location provider: the newest last known location of the enabled providers. */
    @JvmField
    val FusedLocationApi: FusedLocationProviderApi = object : FusedLocationProviderApi
    {
        override fun getLastLocation(client: GoogleApiClient): Location?
        {
            val manager = client.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return try
            {
                manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            }
            catch (e: SecurityException)
            {
                null
            }
        }
    }
}
