package com.syrino.android.features.content.shared.data

import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard

/** A short post written from the quick composer. */
class DraftQuickPost(
    postType: String,
    owningSpaceTag: Tag?,
    editingCard: PostCard? = null,
) : DraftPost<PostCard>(postType, owningSpaceTag, editingCard) {

    /** Whether an existing post is being edited rather than a new one written. */
    val isEditing: Boolean
        get() = editingCard != null
}
