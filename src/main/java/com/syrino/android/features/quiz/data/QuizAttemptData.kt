package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import java.io.Serializable

/** One attempt at a quiz as the backend sends it once submitted: the score and each question's answers. */
class QuizAttemptData : Serializable {
    var title: String = ""
    /** The score in percent. */
    var score: Int = 0
    @SerializedName("pass_score") var passScore: Int = 0
    var passed: Boolean = false
    /** How many questions were answered right. */
    var correct: Int = 0
    var questions: List<Question> = emptyList()

    /** A question: its choices, the one picked and the right one. */
    class Question : Serializable {
        var title: String = ""
        var choices: List<CourseItemCard.Choice> = emptyList()
        @SerializedName("selected_choice_id") var selectedChoiceId: Long? = null
        @SerializedName("correct_choice_id") var correctChoiceId: Long? = null
    }
}
