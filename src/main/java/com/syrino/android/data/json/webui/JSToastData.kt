package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.strings.MNString

/** A toast a web page asks the app to show: its text and style ("error" or plain). */
class JSToastData {
    @SerializedName("message")
    var text: String = ""

    var type: String = ""

    val message: MNString
        get() = MNString.fromString(text)
}
