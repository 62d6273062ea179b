package com.syrino.android.features.feed.models

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.polls.data.PollChoices

/** A poll as a feed card shows it: a post with its [choices]. */
class PollCard(
    postId: Long,
    postType: String,
    postTypeFriendly: String,
    post: Post,
    owningSpaceTag: Tag,
    creator: PersonThinData,
    val choices: PollChoices,
) : PostCard(postId, postType, postTypeFriendly, post, owningSpaceTag, creator)
