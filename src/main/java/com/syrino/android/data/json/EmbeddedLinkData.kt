package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A link with the preview the backend resolved for it (title, description, image). */
class EmbeddedLinkData : Serializable
{
    var url: String = ""

    var title: String? = null

    var description: String? = null

    @SerializedName("image_url")
    var imageUrl: String? = null
}
