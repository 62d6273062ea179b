package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.ListData
import java.io.Serializable

/** A post opened on its own page, with its comment thread. */
class PostDetail : Serializable {
    /** The comments shown under the post, oldest first. */
    var comments: List<Any?> = emptyList()
        private set

    /** Shows [fetched] as the post's comment thread, replacing what was shown. */
    fun updateComments(fetched: ListData<*>) {
        comments = fetched.items
    }
}
