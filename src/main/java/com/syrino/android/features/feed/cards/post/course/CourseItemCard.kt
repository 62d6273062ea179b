package com.syrino.android.features.feed.cards.post.course

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable

/** A feed card for an item of a course: a lesson, or a quiz question with its choices. */
class CourseItemCard(
    postId: Long,
    postType: String,
    postTypeFriendly: String,
    post: Post,
    owningSpaceTag: Tag,
    creator: PersonThinData,
) : PostCard(postId, postType, postTypeFriendly, post, owningSpaceTag, creator) {

    var isCourseLesson: Boolean = false
    var commentsEnabled: Boolean = false

    /** The answers a quiz question offers; null for items that are not questions. */
    var choices: ChoiceList? = null

    /** The post ids of a quiz's questions, in order; empty for items that are not quizzes. */
    var quizQuestionIds: List<Long> = emptyList()

    override val isCourseItem: Boolean
        get() = true

    companion object {
        /** A card with no post, for screens opened without one. */
        @JvmStatic
        fun empty() = CourseItemCard(0L, "", "", Post("", false), Tag(), PersonThinData())
    }

    /** One answer a quiz question offers. */
    class Choice(val id: Long, val text: String) : Serializable

    /** The answers of a quiz question, in order. */
    class ChoiceList(val rawDataList: List<Choice>) : Serializable
}
