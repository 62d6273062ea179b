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

    /** Whether this holds a post (it has an id). */
    fun isNotEmpty(): Boolean = id != 0L

    /** Takes the fields of [data], the post as the backend sent it last. */
    fun updateFromPostData(data: PostData) {
        id = data.id
        type = data.type
        title = data.title
        hasAttachment = data.hasAttachment
    }
}
