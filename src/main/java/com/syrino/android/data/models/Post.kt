package com.syrino.android.data.models

import java.io.Serializable

/** The content of a post that cards show: its prompt type (for course items) and whether it has an attachment. */
class Post(
    val promptType: String,
    val hasAttachment: Boolean,
) : Serializable
{
    /** The content of the post the backend sent as [data]. */
    constructor(data: com.syrino.android.data.json.PostData) : this("", data.hasAttachment)

    /** When the post was created (ISO 8601). */
    var createdAt: String? = null

    /** When the post's video is expected to be processed (ISO 8601), or null when none is. */
    var predictedCompletionTime: String? = null

    /** The URL of the post's main image, or null when it has none. */
    var mainImageUrl: String? = null
}
