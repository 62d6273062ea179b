package com.syrino.android.app.navigation.deeplink

import java.io.Serializable

/**
 * A deep link waiting to be handled: its [url] and the bundle invite token it carried, if any.
 * [current] is the one being handled.
 */
class DeepLinkContext(
    val url: String,
    val bundleToken: String? = null,
) : Serializable
{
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
