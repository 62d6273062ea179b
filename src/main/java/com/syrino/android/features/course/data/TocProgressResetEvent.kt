package com.syrino.android.features.course.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.events.Event

/** The members' progress through the table of contents of the course in space [spaceId] was reset. */
class TocProgressResetEvent(@SerializedName("space_id") val spaceId: Long) : Event()
