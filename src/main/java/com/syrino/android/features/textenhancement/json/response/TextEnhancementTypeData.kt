package com.syrino.android.features.textenhancement.json.response

import java.io.Serializable

/** One way the backend can rewrite a text: its [key] and the menu's [title] for it. */
class TextEnhancementTypeData : Serializable {
    var key: String = ""
    var title: String = ""
}
