package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.FeatureData

/** The course feature of a space together with the user's progress and the course's content. */
class CourseImpl(data: FeatureData) : Course<Any?>(data)
{
    /** The user's progress through the course; empty until it is fetched. */
    var progress: CourseProgressData = CourseProgressData()
        private set

    /** The course's content (its sections and lessons), as fetched. */
    var content: ListData<*> = ListData<Any>()
        private set

    fun updateCourseProgress(progress: CourseProgressData)
    {
        this.progress = progress
    }

    fun setCourseContent(content: ListData<*>)
    {
        this.content = content
    }
}
