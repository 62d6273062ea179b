package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A live space just created: its id, creator, owning space and, when given, the creator's meeting data as speaker. */
class CreateLiveSpaceData : Serializable {
    var id: Long = 0
    @SerializedName("creator_id") var creatorId: Long = 0
    @SerializedName("parent_space_id") var parentSpaceId: Long = 0
    var speaker: ChimeMeetingData = ChimeMeetingData()
}
