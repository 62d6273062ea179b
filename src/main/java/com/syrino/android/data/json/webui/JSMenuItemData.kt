package com.syrino.android.data.json.webui

import java.io.Serializable

/** One item of a menu requested by a web page: its label and the action sent back when chosen. */
class JSMenuItemData : Serializable
{
    var text: String = ""

    var action: String = ""
}
