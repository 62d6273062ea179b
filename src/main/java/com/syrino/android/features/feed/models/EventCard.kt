package com.syrino.android.features.feed.models

import com.syrino.android.data.json.PersonThinData
import android.content.Context
import com.syrino.android.data.models.Event
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.Tag

/** A feed card for an event post. */
class EventCard(
    postId: Long,
    postType: String,
    postTypeFriendly: String,
    post: Post,
    owningSpaceTag: Tag,
    creator: PersonThinData,
    val event: Event,
) : PostCard(postId, postType, postTypeFriendly, post, owningSpaceTag, creator) {

    /** Whether the current user may message the event's attendees. */
    var canCurrentUserMessage: Boolean = false

    /** Whether the current user may change the event's settings and attendees. */
    var canCurrentUserEditSettings: Boolean = false

    val isRecurring: Boolean
        get() = event.isRecurring

    /** The badge shown next to the card's title (e.g. the event's status), or null for none. */
    var eventBadge: BadgeModel? = null

    /** Runs when the card's event changed, so the component showing the card redraws it. */
    @Transient
    var onChange: com.syrino.android.app.callbacks.MNAction? = null

    /** Tells the component showing the card that its event changed. */
    fun notifyChange() {
        onChange?.run()
    }

    /** The event's full description, as HTML, shown on the event's page. */
    fun getArticleFullText(context: Context): String = postText

    /** The occurrence of the event the card shows. */
    val instanceIndex: Int
        get() = event.currentInstanceIndex

    /** The backend's data of the card's event post, once a page sent it. */
    class FeedData : java.io.Serializable {
        var post: com.syrino.android.data.json.EventData? = null
    }

    val feedData = FeedData()

    /** The event post's data changed ([feedData]): the card's title follows it. */
    fun onFeedDataUpdated() {
        feedData.post?.let { postTitle = it.title }
    }
}
