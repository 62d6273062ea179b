package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A video shown at the top of a page: where it is and what hosts it (e.g. "youtube", "upload"). */
class HeaderVideoData : Serializable
{
    var url: String = ""

    @SerializedName("source_type")
    var sourceType: String = ""

    fun isEmpty(): Boolean = url.isBlank()
}
