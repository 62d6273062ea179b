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
    var choices: PollChoices,
) : PostCard(postId, postType, postTypeFriendly, post, owningSpaceTag, creator)
{
    /** The choice the member voted for; null until they vote. */
    var votedChoiceId: Long? = null

    companion object
    {
        /** The poll's post came back as [post] after a change: the card's title follows it, then [done] runs. */
        @JvmStatic
        fun handlePostUpdate(card: PollCard, done: app.spacehandlers.DeferredAction, post: com.syrino.android.data.json.PostData)
        {
            card.postTitle = post.title
            done.run()
        }
    }
}
