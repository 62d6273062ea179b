package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The answers given so far in one attempt at a quiz; empty for an attempt not yet started. */
data class QuizAttemptThinData(
    val answers: List<Answer> = emptyList(),
    /** The attempt was ended by the course's host; the quiz starts again without it. */
    val isForceCanceled: Boolean = false,
) : Serializable {

    /** The choice picked for one question post. */
    data class Answer(
        @SerializedName("post_id") val postId: Long,
        @SerializedName("choice_id") val choiceId: Long,
    ) : Serializable

    fun isNotEmpty(): Boolean = answers.isNotEmpty()
}
