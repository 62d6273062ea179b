package com.syrino.android.app.navigation.deeplink

import com.syrino.android.data.json.InviteData
import java.io.Serializable

/**
 * A deep link waiting to be handled: its [url] and the bundle invite token it carried, if any.
 * [current] is the one being handled.
 */
class DeepLinkContext(
    val url: String,
    bundleToken: String? = null,
) : Serializable
{
    /** The invite the link's token decoded to; null until decoded. */
    var decodedInvite: InviteData? = null

    /** The bundle invite token; null when the link had none or it was dropped. */
    var bundleToken: String? = bundleToken
        private set

    /** Drops the invite token (e.g. when it could not be decoded). */
    fun clearInviteToken()
    {
        bundleToken = null
    }

    /** The link was handled: it stops being the [current] one. */
    fun signalSuccess()
    {
        if (current === this) current = null
    }

    companion object
    {
        /** The deep link being handled; null when there is none. */
        @JvmStatic
        var current: DeepLinkContext? = null

        /** The bundle invite token of the current deep link; null when it has none. */
        @JvmStatic
        val bundleTokenOrNull: String?
            get() = current?.bundleToken?.takeIf { it.isNotBlank() }
    }
}
