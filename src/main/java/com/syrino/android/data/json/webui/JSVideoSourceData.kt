package com.syrino.android.data.json.webui

import java.io.Serializable

/** A video a web page asks the app to play through the JavaScript bridge. */
class JSVideoSourceData : Serializable
{
    /** The video's address. */
    var url: String? = null

    override fun toString() = "JSVideoSourceData(url=$url)"
}
