package com.syrino.android.data.constants

/** Helpers for MIME type strings such as "image/png" or "video/\*". */
object MimeType
{
    /** True when [mimeType] is an image or video type, wildcards included ("image/\*"). */
    @JvmStatic
    fun isImageOrVideoType(mimeType: String?): Boolean
    {
        val type = mimeType?.trim()?.lowercase() ?: return false
        return type.startsWith("image/") || type.startsWith("video/")
    }
}
