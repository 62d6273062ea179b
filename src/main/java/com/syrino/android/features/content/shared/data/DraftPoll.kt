package com.syrino.android.features.content.shared.data

import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard

/** A poll being written. [pollType] is "list", "continuous" or "percentage", or "" before one is chosen. */
class DraftPoll(
    owningSpaceTag: Tag?,
    editingCard: PostCard? = null,
    var pollType: String = "",
) : DraftPost<PostCard>("poll", owningSpaceTag, editingCard)
