package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A member attending a live space, as the backend lists them. */
class LiveAttendeeData : Serializable {
    @SerializedName("user_id") var userId: Long = 0
    @SerializedName("is_speaker") var isSpeaker: Boolean = false
}
