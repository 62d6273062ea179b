package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import timber.log.Timber

/**
 * The feed of a space, kept once per space so every screen showing it shares its [query]. Screens
 * showing the feed reload it when it is signalled stale.
 */
class Feed private constructor(val query: FeedQuery) {

    /** Runs when the feed's posts no longer match its query and must be loaded again. */
    var onCollectionStale: MNAction? = null

    fun signalCollectionStale() {
        onCollectionStale?.run()
    }

    companion object {
        private val spaceFeeds = HashMap<Long, Feed>()

        /** The cards loaded from the backend, by id, so realtime events can update them. */
        @JvmStatic
        val cards = HashMap<Long, FeedCard>()

        /** The loaded card of post [postId]; null when it is not loaded. */
        @JvmStatic
        fun getPostCard(postId: Long): PostCard? = cards[postId] as? PostCard

        /** Reloads [feed], so the pinned posts shown on top follow the current preference. */
        @JvmStatic
        fun refreshTopPinnedPostsPreference(feed: Feed) = feed.signalCollectionStale()

        /**
         * Takes [card] out of the feeds: no feed holds its cards here, so every feed is signalled
         * stale and reloads without it.
         */
        @JvmStatic
        fun removeCard(card: FeedCard) {
            Timber.d("Removing card %d from the feeds", card.id)
            spaceFeeds.values.forEach { it.signalCollectionStale() }
        }

        /** A page of the feed's [items] came: [done], which the loading coroutine waits on, gets them. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun handleLoadedItems(feed: Feed, done: kotlinx.coroutines.CompletableDeferred<*>, items: List<*>) {
            (done as kotlinx.coroutines.CompletableDeferred<List<*>>).complete(items)
        }

        /** The feed of [space], created with the space's query the first time it is asked for. */
        @JvmStatic
        fun getOrCreateFeedInstanceForSpace(space: OwnableSpace): Feed =
            spaceFeeds.getOrPut(space.id) { Feed(SpaceFeedQuery.forSpace(space)) }
    }
}
