// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms:play-services-base),
// which is not available to this build: only what the app's callers use. Without Play services
// no client ever connects; a client only carries the context the location stand-in reads from.
package com.google.android.gms.common.api

import android.content.Context

/** A connection to Google Play services; this stand-in is never connected. */
abstract class GoogleApiClient
{
    open fun isConnected(): Boolean = false

    /** The context the client was built in. */
    abstract fun getContext(): Context

    /** Builds a client working in [context]. */
    class Builder(private val context: Context)
    {
        fun build(): GoogleApiClient = object : GoogleApiClient()
        {
            override fun getContext(): Context = context
        }
    }
}
