package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A notification of the current user, as the backend sends it: its id, text, the link it opens and whether it was read. */
class NotificationData : Serializable
{
    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("link")
    var link: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("is_read")
    var isRead: Boolean = false
}
