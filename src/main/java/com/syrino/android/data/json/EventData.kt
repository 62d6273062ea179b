package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An event post as the backend sends it: the post's fields and when it starts (ISO 8601). */
class EventData : PostData() {
    @SerializedName("starts_at")
    var startsAt: String = ""

    /** The space the event is in. */
    var space: TagData? = null
}
