// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms:play-services-base),
// which is not available to this build: only what the app's callers use. Without Play services
// no client ever connects.
package com.google.android.gms.common.api

/** A connection to Google Play services; this stand-in is never connected. */
abstract class GoogleApiClient
{
    open fun isConnected(): Boolean = false
}
