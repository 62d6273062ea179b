package com.syrino.android.data.json

import java.io.Serializable

/** One occurrence of an event in a list of a space's event instances; [index] is where the next page starts. */
class EventInstanceData : Serializable
{
    var event: EventData = EventData()
    var index: String? = null
}
