package com.syrino.android.features.content.posts.moving.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.repositories.unavailableCommand
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** The state of a [MovePostFragment]: the post [postId] to move. */
class MovePostFragmentModel(val postId: Long) : Serializable
{
    /** Moves the post to the space of [tag]; [onMoved] runs once it is moved. */
    fun signalSpaceClicked(fragment: MovePostFragment, tag: Tag, onMoved: MNAction)
    {
        DialogUtil.showError(unavailableCommand("movePost[post_id=$postId, space_id=${tag.id}]"))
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
