package com.syrino.android.features.media.data

import android.net.Uri

/** A file on the device that the user picked or captured (camera, gallery or document picker). */
class LocalFileInfo @JvmOverloads constructor(
    val uri: Uri,
    val mimeType: String?,
    val fileName: String? = null,
    val size: Long = -1L,
) {
    /** Whether the file is an image, going by its MIME type. */
    val isImage: Boolean
        get() = mimeType?.startsWith("image/", ignoreCase = true) == true

    /** The file's name: the one the picker gave, else the last part of its address. */
    val filename: String
        get() = fileName ?: uri.lastPathSegment.orEmpty()

    /** The kind of media, the first part of its MIME type ("video", "image"), or "file" when unknown. */
    val mediaType: String
        get() = mimeType?.substringBefore('/') ?: "file"

    companion object {
        /** No file. */
        @JvmField
        val empty = LocalFileInfo(Uri.EMPTY, null)
    }
}
