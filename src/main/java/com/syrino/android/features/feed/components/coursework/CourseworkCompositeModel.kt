package com.syrino.android.features.feed.components.coursework

import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.ui.components.ComponentModel

/** A course's coursework card: [courseItemCard], and the cursor of the course's next posts. */
class CourseworkCompositeModel(val courseItemCard: CourseItemCard) : ComponentModel() {
    /** Where the next page of the course's posts starts; null when there is none. */
    var nextPost: String? = null
}
