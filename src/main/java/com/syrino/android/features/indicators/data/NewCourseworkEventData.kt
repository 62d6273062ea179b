package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A realtime "new coursework" event: a course item was added to space [spaceId]. */
class NewCourseworkEventData : Serializable
{
    @SerializedName("space_id")
    var spaceId: Long = 0
}
