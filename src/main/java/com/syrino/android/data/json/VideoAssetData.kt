package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A video stored with Kaltura, as a post's video asset. */
class VideoAssetData(
    @SerializedName("kaltura_entry_id")
    val kalturaEntryId: String,
) : AssetData(), Serializable
{
    companion object
    {
        /** The video asset of the media entry Kaltura stored. */
        @JvmStatic
        fun createVideoAssetFromKalturaStore(data: KalturaStoreUploadData): VideoAssetData = VideoAssetData(data.id)
    }
}
