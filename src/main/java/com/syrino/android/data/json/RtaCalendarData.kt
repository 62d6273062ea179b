package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The occurrence of a recurring event picked in the event calendar page; empty when none was picked. */
class RtaCalendarData : Serializable
{
    /** The index of the picked occurrence; -1 when none was picked. */
    @SerializedName("instance_index")
    var instanceIndex: Int = -1

    fun isEmpty(): Boolean = instanceIndex < 0

    fun isNotEmpty(): Boolean = !isEmpty()
}
