package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName

/** A change of quiz [quizId]'s questions: the ids of its questions now, in order. */
class QuizUpdateData(
    @SerializedName("quiz_id") val quizId: Long = 0,
    @SerializedName("question_ids") val questionIds: List<Long> = emptyList(),
)
