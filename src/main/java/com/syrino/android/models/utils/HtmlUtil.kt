package com.syrino.android.models.utils

import org.jsoup.Jsoup

/** Helpers for text that arrives as HTML. */
object HtmlUtil {

    /** The plain text of [location]'s name. */
    @JvmStatic
    fun stripHtml(location: com.syrino.android.data.json.LocationData?): String = stripHtml(location?.location)

    /** The text of [html] with its tags removed and entities decoded; empty for null. */
    @JvmStatic
    fun stripHtml(html: String?): String {
        if (html.isNullOrEmpty()) return ""
        return Jsoup.parse(html).text()
    }
}
