package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A post as the backend sends it: its id, kind ("tip", "article", "poll", "event"...) and title. */
open class PostData : Serializable {
    var id: Long = 0
    var type: String = ""
    var title: String = ""

    @SerializedName("has_attachment")
    var hasAttachment: Boolean = false
}
