package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.ListData
import java.io.Serializable

/** A post opened on its own page, with its comment thread. */
class PostDetail : Serializable {
    /** The comments shown under the post, oldest first. */
    var comments: List<Any?> = emptyList()
        private set

    /** The replies fetched for each comment, by the comment's id, oldest first. */
    val childComments = HashMap<Long, List<Any?>>()

    /** Puts the fetched root comments [fetched] into the thread at [position] (e.g. an earlier page first). */
    fun addRootComments(fetched: ListData<*>, position: Int) {
        comments = comments.toMutableList().apply { addAll(position.coerceIn(0, size), fetched.items) }
    }

    /** Adds the fetched replies [fetched] under comment [parentId]. */
    fun addChildComments(parentId: Long, fetched: ListData<*>) {
        childComments[parentId] = childComments[parentId].orEmpty() + fetched.items
    }

    /** Shows [fetched] as the post's comment thread, replacing what was shown. */
    fun updateComments(fetched: ListData<*>) {
        comments = fetched.items
    }
}
