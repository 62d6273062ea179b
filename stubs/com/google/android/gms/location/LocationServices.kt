// Stand-in for Google Play services' LocationServices (com.google.android.gms:
// play-services-location), which is not available to this build: only what the app's callers use.
package com.google.android.gms.location

import android.location.Location
import com.google.android.gms.common.api.GoogleApiClient

/** Entry point to the location APIs. */
object LocationServices
{
    /** The fused location provider; without Play services it knows no location. */
    @JvmField
    val FusedLocationApi: FusedLocationProviderApi = object : FusedLocationProviderApi
    {
        override fun getLastLocation(client: GoogleApiClient): Location? = null
    }
}
