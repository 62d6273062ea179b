package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A change to a feed sent by the realtime service: what happened ([type]) to which card in which space. */
class FeedUpdateData : Serializable
{
    /** E.g. "created", "updated" or "deleted". */
    var type: String = ""

    @SerializedName("space_id")
    var spaceId: Long = 0L

    @SerializedName("feed_card_id")
    var feedCardId: Long = 0L
}
