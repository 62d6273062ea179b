package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One occurrence of an event in a list of a space's event instances; [index] is where the next page starts. */
class EventInstanceData : Serializable
{
    var event: EventData = EventData()
    var index: String? = null

    /** The occurrence's place among its event's occurrences (a recurring event's). */
    @SerializedName("instance_index")
    var instanceIndex: String? = null

    /** The event's post, as a feed sends it. */
    var post: com.google.gson.JsonObject? = null
}
