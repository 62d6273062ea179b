package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** How a member joins a live space's meeting on the video-call service: the meeting, their attendee and its join token. */
class ChimeMeetingData : Serializable {
    @SerializedName("meeting_id") var meetingId: String = ""
    @SerializedName("attendee_id") var attendeeId: String = ""
    @SerializedName("join_token") var joinToken: String = ""

    /** True when no meeting is named. */
    fun isEmpty() = meetingId.isEmpty()
}
