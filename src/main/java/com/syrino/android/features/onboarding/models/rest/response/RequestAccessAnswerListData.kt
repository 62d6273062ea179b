package com.syrino.android.features.onboarding.models.rest.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The answers the user already gave to a bundle's access questions, as the backend sends them. */
class RequestAccessAnswerListData : Serializable
{
    var answers: ArrayList<Answer> = arrayListOf()

    class Answer : Serializable
    {
        @SerializedName("question_id")
        var questionId: Long = 0L

        var answer: String = ""
    }
}
