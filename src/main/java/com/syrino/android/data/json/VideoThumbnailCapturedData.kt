package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** Realtime event: a thumbnail was taken from the video with external asset id [externalAssetId]. */
class VideoThumbnailCapturedData {
    @SerializedName("external_asset_id")
    var externalAssetId: String? = null

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null
}
