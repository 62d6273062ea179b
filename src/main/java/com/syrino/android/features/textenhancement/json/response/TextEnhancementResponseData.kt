package com.syrino.android.features.textenhancement.json.response

import java.io.Serializable

/** The backend's rewrite of a text ("Make it better"). */
class TextEnhancementResponseData : Serializable {
    var text: String = ""
}
