// Stand-in for Google Play services' FusedLocationProviderApi (com.google.android.gms:
// play-services-location), which is not available to this build: only what the app's callers use.
package com.google.android.gms.location

import android.location.Location
import com.google.android.gms.common.api.GoogleApiClient

/** The fused location provider. */
interface FusedLocationProviderApi
{
    /** The last known location, or null when none is known or the app may not use it. */
    fun getLastLocation(client: GoogleApiClient): Location?
}
