package com.syrino.android.features.media.data

import java.io.Serializable

/**
 * A file stored on the backend (an uploaded image, video or document): its id, where to fetch it
 * and, for videos, the thumbnail and captions chosen for it.
 */
class AssetData @JvmOverloads constructor(
    val id: Long,
    val assetUrl: String,
    val fileName: String? = null,
    val mimeType: String? = null,
) : Serializable {

    var thumbnailUrl: String? = null

    var thumbnailId: Long? = null

    /** Whether captions are shown on this video. */
    var isCaptionsEnabled: Boolean = false

    val isImage: Boolean
        get() = mimeType?.startsWith("image/") == true

    val isVideo: Boolean
        get() = mimeType?.startsWith("video/") == true
}
