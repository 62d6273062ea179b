package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard

/** A poll being written. [pollType] is "list", "continuous" or "percentage", or "" before one is chosen. */
class DraftPoll(
    owningSpaceTag: Tag?,
    editingCard: PostCard? = null,
    var pollType: String = "",
) : DraftPost<PostCard>("poll", owningSpaceTag, editingCard) {

    /** The poll being edited as last saved; empty for a new poll. */
    val originalPost: PostData = PostData().apply {
        if (editingCard != null) { id = editingCard.postId; type = editingCard.postType; title = editingCard.postTitle.orEmpty() }
    }

    /** The answers, in order. */
    val choicesList: MutableList<ChoiceData> = mutableListOf()

    override fun toParams() = super.toParams().apply { put("choices", choicesList.map { it.text }.filter { it.isNotBlank() }) }

    /** A poll needs its question and two answers. */
    override fun refreshDirtyState() {
        isDirty = content.isNotBlank() && choicesList.count { it.text.isNotBlank() } >= 2
    }
}
