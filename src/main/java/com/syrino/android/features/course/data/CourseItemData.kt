package com.syrino.android.features.course.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import java.io.Serializable

/** An item of a course as the backend sends it: a lesson, a quiz, or a quiz's question with its choices. */
class CourseItemData : Serializable
{
    var id: Long = 0
    var title: String = ""
    @SerializedName("space_id") var spaceId: Long = 0
    /** "lesson", "quiz" or "quiz_question". */
    @SerializedName("prompt_type") var promptType: String = ""
    /** Where a lesson is read. */
    var link: String = ""
    @SerializedName("is_completed") var isCompleted: Boolean = false
    /** A lesson the member can't open yet (a quiz before it not passed). */
    @SerializedName("is_locked") var isLocked: Boolean = false
    @SerializedName("quiz_question_ids") var quizQuestionIds: List<Long> = emptyList()
    var choices: List<CourseItemCard.Choice>? = null

    /** The item as a course card. */
    fun toCard(): CourseItemCard =
        CourseItemCard(id, promptType, promptType, Post(promptType, false), Tag(spaceId), PersonThinData()).also { card ->
            card.postTitle = title
            card.quizQuestionIds = quizQuestionIds
            card.choices = choices?.let { CourseItemCard.ChoiceList(it) }
        }
}

/** A course: its items, and where its "continue" button leads (the first item not finished; null when all are). */
class CourseContentsData : Serializable
{
    var items: List<CourseItemData> = emptyList()
    @SerializedName("current_post_link") var currentPostLink: String? = null
}
