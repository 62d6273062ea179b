package com.syrino.android.features.feed.models

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.features.media.attachments.Attachment
import com.syrino.android.features.media.attachments.image.ImageAttachment


/**
 * A post as a feed card shows it: the post, where it lives, who wrote it and what the current user
 * may do with it.
 */
open class PostCard(
    val postId: Long,
    /** The post's type as the server names it ("post", "event_page", "introduction"...). */
    val postType: String,
    /** The post's type as shown to the user ("Post", "Event"...). */
    val postTypeFriendly: String,
    val post: Post,
    val owningSpaceTag: Tag,
    val creator: PersonThinData,
) : FeedCard(postId) {

    var postTitle: String? = null
    /** The post's text, as HTML. */
    var postText: String = ""
    var postAttachment: Attachment? = null
    /** The public link to the post, for sharing; empty when the server sent none. */
    var shareLink: String = ""

    var cheeringEnabled: Boolean = false
    /** Whether the current user cheered the post. */
    var currentUserCheered: Boolean = false
    var hasCurrentUserBookmarked: Boolean = false
    var hasCurrentUserMuted: Boolean = false

    var canCurrentUserEdit: Boolean = false
    var canCurrentUserShare: Boolean = false
    var canCurrentUserDelete: Boolean = false

    /** The external asset id of the post's video; null when it has none. */
    var mainVideoExternalAssetId: String? = null
    var mainVideoThumbnailUrl: String? = null
    /** The processing status of the post's video ("complete" once it plays). */
    var mainVideoAssetStatus: String? = null

    /** Takes the thumbnail a realtime event reports for the post's video. */
    fun updateFromRealtime(data: VideoThumbnailCapturedData) {
        mainVideoThumbnailUrl = data.thumbnailUrl
    }

    /** Takes the processing status a realtime event reports for the post's video. */
    fun updateFromRealtime(data: VideoTranscodingFinishedData) {
        mainVideoAssetStatus = data.assetStatus
    }

    val owningSpaceId: Long
        get() = owningSpaceTag.id

    /** Whether this card belongs to a course. */
    open val isCourseItem: Boolean
        get() = false

    /** Whether the current user wrote the post. */
    val isCurrentUserPost: Boolean
        get() = creator.id == User.current().id

    fun hasCurrentUserCheered(): Boolean = currentUserCheered

    /** The current user's cheer on the post; null when they have not cheered. */
    var currentUserCheer: com.syrino.android.data.json.CheerData? = null

    /** Sets whether the current user cheered the post; returns their cheer (a blank one once taken back). */
    fun updateCheerState(cheered: Boolean): com.syrino.android.data.json.CheerData {
        currentUserCheered = cheered
        val cheer = currentUserCheer ?: com.syrino.android.data.json.CheerData()
        currentUserCheer = if (cheered) cheer else null
        return cheer
    }

    /** Whether the post leads with an image. */
    fun hasMainImage(): Boolean = postAttachment is ImageAttachment

    /** Loads the cheers of [card] a page at a time; [cheers] holds those loaded. */
    class CheerLoader(val card: PostCard) : java.io.Serializable
    {
        val cheers = ArrayList<com.syrino.android.data.json.CheerData>()

        companion object
        {
            /** A page of cheers came: they are kept, then [target] gets them. */
            @JvmStatic
            @Suppress("UNCHECKED_CAST")
            fun handleCheersLoaded(loader: CheerLoader, target: com.syrino.android.app.callbacks.MNConsumer<*>, page: com.syrino.android.data.json.ListData<*>)
            {
                loader.cheers.addAll(page.items as List<com.syrino.android.data.json.CheerData>)
                (target as com.syrino.android.app.callbacks.MNConsumer<Any?>).accept(page.items)
            }
        }
    }
}
