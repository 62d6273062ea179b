package com.syrino.android.data.models

import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.features.feed.models.EventCard
import java.io.Serializable

/** A video to play: its address, the title it is shown under and the id of the object (post, message) it belongs to. */
class VideoSource(val url: String?, val title: String? = null, val objectId: String? = null) : Serializable
{
    companion object
    {
        /** The video a page of [card] asked for in [data], titled with the card's title. */
        @JvmStatic
        fun createFromCard(card: EventCard, data: JSVideoSourceData) = VideoSource(data.url, card.postTitle)
    }
}
