package com.syrino.android.features.media.data

import java.io.Serializable

/** A link the user tapped in a text: its URL and whether it is a hashtag deeplink. */
class LinkInfo @JvmOverloads constructor(
    val url: String,
    val isHashtagDeeplink: Boolean = false,
) : Serializable
