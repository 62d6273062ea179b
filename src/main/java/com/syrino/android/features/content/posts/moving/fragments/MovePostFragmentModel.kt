package com.syrino.android.features.content.posts.moving.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Tag
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** The state of a [MovePostFragment]: the post [postId] to move. */
class MovePostFragmentModel(val postId: Long) : Serializable
{
    /** Moves the post to the space of [tag] on the backend, where it leaves the feeds it was in; [onMoved] runs once it is moved. */
    fun signalSpaceClicked(fragment: MovePostFragment, tag: Tag, onMoved: MNAction)
    {
        NetworkPresenter.movePost(fragment, postId, tag.id, MNAction {
            Feed.getPostCard(postId)?.let { Feed.removeCard(it) }
            onMoved.run()
        }, MNConsumer { DialogUtil.showError(it) })
    }

    /** The spaces found by a search, page by page. */
    class SearchResults : Serializable
    {
        val items: MutableList<Any?> = mutableListOf()

        companion object
        {
            /** Adds the page [data] to [results] and hands its items to [consumer]. */
            @JvmStatic
            @Suppress("UNCHECKED_CAST")
            fun handleSearchResults(results: SearchResults, consumer: MNConsumer<*>, data: ListData<*>)
            {
                results.items.addAll(data.items)
                (consumer as MNConsumer<Any?>).accept(data.items)
            }
        }
    }
}
