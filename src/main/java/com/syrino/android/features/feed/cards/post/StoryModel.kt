package com.syrino.android.features.feed.cards.post

import java.io.Serializable

/** A story shown at the top of the feed, delivered to callbacks when one is opened. */
class StoryModel : Serializable
