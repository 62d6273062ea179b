package com.syrino.android.data.json

import java.io.Serializable

/** A course's piece of content in short, as a course screen lists it: its post [id] and [promptType]. */
class CourseContentTinyData : Serializable {
    var id: Long = 0
    var promptType: String = ""
}
