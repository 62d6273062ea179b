package com.syrino.android.features.feed.models

import java.io.Serializable

/** A card shown in a feed, known by the id of what it shows. */
open class FeedCard(val id: Long) : Serializable
