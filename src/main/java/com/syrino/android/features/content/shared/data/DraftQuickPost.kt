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

    /** Whether captions are shown on the post's video: [isCaptionsEnabled] (JVM names kept apart from its own). */
    var captionsEnabled: Boolean
        @JvmName("getCaptionsOn") get() = isCaptionsEnabled
        @JvmName("setCaptionsOn") set(value) { isCaptionsEnabled = value }

    fun isQuestion(): Boolean = postType == "question"
}
