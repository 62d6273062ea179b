package com.syrino.android.features.content.shared.data

import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard

/**
 * A post being written: its type and the space it goes to. [editingCard] is the card of the post
 * being edited, or null for a new post.
 */
open class DraftPost<T : PostCard>(
    var postType: String,
    var owningSpaceTag: Tag?,
    val editingCard: T? = null,
) : BaseDraft() {

    /** The space the post goes to: the one chosen, else the edited post's space. */
    val owningSpaceTagWithFallback: Tag
        get() = owningSpaceTag ?: editingCard?.owningSpaceTag
            ?: throw IllegalStateException("A draft needs a space or a post being edited")
}
