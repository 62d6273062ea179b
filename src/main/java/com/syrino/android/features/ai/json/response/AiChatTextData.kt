package com.syrino.android.features.ai.json.response

import java.io.Serializable

/** A text the AI chat answered with. */
class AiChatTextData : Serializable {
    var text: String = ""
}
