package com.syrino.android.features.content.polls.data

import com.syrino.android.data.json.PollChoiceData
import java.io.Serializable

/** The answers of a poll, in order. */
class PollChoices(val rawDataList: List<PollChoiceData>) : Serializable
{
    /** The text of answer [id], cut to [SHORT_LENGTH] characters; empty for an unknown id. */
    fun getShortDisplayString(id: Long): String
    {
        val text = rawDataList.firstOrNull { it.id == id }?.text.orEmpty()
        return if (text.length <= SHORT_LENGTH) text else text.take(SHORT_LENGTH - 1) + "…"
    }

    companion object
    {
        const val SHORT_LENGTH = 20
    }
}
