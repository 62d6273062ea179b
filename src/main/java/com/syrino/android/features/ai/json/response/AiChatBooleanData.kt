package com.syrino.android.features.ai.json.response

import java.io.Serializable

/** A yes/no the AI chat answered with. */
class AiChatBooleanData : Serializable {
    var response: Boolean = false
}
