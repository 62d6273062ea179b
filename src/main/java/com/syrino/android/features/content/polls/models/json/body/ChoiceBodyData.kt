package com.syrino.android.features.content.polls.models.json.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A vote as sent to the backend: the poll choice picked. */
class ChoiceBodyData(@SerializedName("choice_id") val choiceId: Long) : Serializable
