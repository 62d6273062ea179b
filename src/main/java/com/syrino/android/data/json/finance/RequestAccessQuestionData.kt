package com.syrino.android.data.json.finance

import java.io.Serializable

/** A question someone asking to join has to answer, as the backend sends it. */
class RequestAccessQuestionData : Serializable
{
    var id: Long = 0L

    var question: String = ""

    var required: Boolean = false
}
