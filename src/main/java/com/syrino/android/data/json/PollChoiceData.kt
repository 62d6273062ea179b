package com.syrino.android.data.json

import java.io.Serializable

/** One answer of a poll, as the backend sends it. */
class PollChoiceData : Serializable
{
    var id: Long = 0L
    var text: String = ""
    /** How many members picked it. */
    var votes: Int = 0
}
