/*
 * Wraps another channel authorizer: each authorization passes through unchanged, and a refused one
 * is logged with its channel name before the same exception is rethrown.
 */
package com.syrino.android.app.realtime

import com.pusher.client.AuthorizationFailureException
import com.pusher.client.ChannelAuthorizer
import timber.log.Timber

/** Authorizes private realtime channels through [delegate] (the backend's auth endpoint), logging failures. */
class RealtimeAuthorizer(private val delegate: ChannelAuthorizer) : ChannelAuthorizer
{
    @Throws(AuthorizationFailureException::class)
    override fun authorize(channelName: String, socketId: String): String =
        try
        {
            delegate.authorize(channelName, socketId)
        }
        catch (e: AuthorizationFailureException)
        {
            Timber.w("Realtime channel $channelName was not authorized: ${e.message}")
            // Rethrown so the caller still sees the refusal; this class only adds the log line.
            throw e
        }
}
