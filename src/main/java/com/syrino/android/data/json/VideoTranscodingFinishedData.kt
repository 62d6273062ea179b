package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** Realtime event: the video of post [postId], posted by [creatorId], finished processing with [assetStatus]. */
class VideoTranscodingFinishedData {
    @SerializedName("post_id")
    var postId: Long = 0L

    @SerializedName("creator_id")
    var creatorId: Long = 0L

    /** "complete" when the video can be played. */
    @SerializedName("asset_status")
    var assetStatus: String = ""
}
