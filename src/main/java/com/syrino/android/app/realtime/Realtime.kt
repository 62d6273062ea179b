package com.syrino.android.app.realtime

/** The realtime (Pusher) connection's settings. */
object Realtime
{
    /** The headers that authorize the user with [userToken] for private realtime channels. */
    @JvmStatic
    fun getHeaders(userToken: String): Map<String, String> = mapOf(
        "Authorization" to "Bearer $userToken",
        "Accept" to "application/json",
    )
}
