package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A menu of several items requested by a web page through the JavaScript bridge. */
class JSMultiItemMenuData : Serializable
{
    var title: String = ""

    var description: String = ""

    /** Whether the menu shows a cancel button. */
    @SerializedName("allow_cancel")
    var allowCancel: Boolean = false

    var items: ArrayList<JSMenuItemData> = arrayListOf()
}
