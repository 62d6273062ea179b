package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A confirm dialog requested by a web page through the JavaScript bridge. */
class JSConfirmDialogData : Serializable
{
    /** May contain HTML. */
    var title: String? = null

    var message: String? = null

    /** Blank means the default confirm label. */
    @SerializedName("confirm_title")
    var confirmTitle: String = ""

    /** Blank means the default reject label. */
    @SerializedName("reject_title")
    var rejectTitle: String = ""
}
