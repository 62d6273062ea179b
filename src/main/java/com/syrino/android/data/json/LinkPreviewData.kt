package com.syrino.android.data.json

import java.io.Serializable

/** The preview of a link, as the backend reads it from the linked page. */
class LinkPreviewData : Serializable {
    var url: String = ""
    var title: String = ""
}
