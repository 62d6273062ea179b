package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A live space as the backend sends it: its id, creator and owning space. */
open class LiveSpaceData : Serializable {
    var id: Long = 0
    @SerializedName("creator_id") var creatorId: Long = 0
    @SerializedName("parent_space_id") var parentSpaceId: Long = 0
}
