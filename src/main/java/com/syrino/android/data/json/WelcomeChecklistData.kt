package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The steps of a network's welcome checklist with the user's progress, as the backend sends them. */
class WelcomeChecklistData : Serializable
{
    var items: ArrayList<Item> = arrayListOf()

    /** One step: what to do and whether the user did it. */
    class Item : Serializable
    {
        var key: String = ""

        var title: String = ""

        @SerializedName("is_completed")
        var completed: Boolean = false

        /** What the step is about: "space", "post", "event" or "suggestion". */
        var kind: String = ""

        /** The space of a "space" step. */
        @SerializedName("space_id")
        var spaceId: Long = 0

        /** The post of a "post" or "event" step (an event's fields are set for events). */
        var post: EventData = EventData()

        /** What a "suggestion" step suggests. */
        var suggestion: String = ""

        val isFlexSpace: Boolean get() = kind == "space"
        val isPost: Boolean get() = kind == "post" || kind == "event"
        val isSuggestion: Boolean get() = kind == "suggestion"

        fun toSpace(): com.syrino.android.app.models.spaces.api.FlexSpace =
            com.syrino.android.app.models.spaces.api.FlexSpace.get(spaceId)
    }
}
