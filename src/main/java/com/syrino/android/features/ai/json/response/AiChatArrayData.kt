package com.syrino.android.features.ai.json.response

import java.io.Serializable

/** The texts the AI chat answered with, in order. */
class AiChatArrayData : Serializable {
    var items: List<AiChatTextData> = emptyList()
}
