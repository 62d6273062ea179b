package com.syrino.android.features.feed.constants

/**
 * The feed a card is shown in, passed around as an Int. Feed contexts are positive; zero or a
 * negative value means the card is not shown in a feed.
 */
object FeedContext {
    /** Whether [feedContext] names a feed. */
    @JvmStatic
    fun isValidContext(feedContext: Int): Boolean = feedContext > 0
}
