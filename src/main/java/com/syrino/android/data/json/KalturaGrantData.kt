package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The backend's grant for a Kaltura video upload. */
class KalturaGrantData : Serializable
{
    /** The upload token's id; set once the upload has been started. */
    @SerializedName("upload_id")
    var uploadId: String = ""
}
