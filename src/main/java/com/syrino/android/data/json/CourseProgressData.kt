package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The user's progress through a course, as the backend sends it. */
class CourseProgressData : Serializable
{
    @SerializedName("completed_lesson_ids")
    var completedLessonIds: ArrayList<Long> = arrayListOf()

    @SerializedName("total_lessons")
    var totalLessons: Int = 0

    /** The share of lessons completed, 0 to 100. */
    val percentComplete: Int
        get() = if (totalLessons <= 0) 0 else (completedLessonIds.size * 100 / totalLessons).coerceAtMost(100)
}
