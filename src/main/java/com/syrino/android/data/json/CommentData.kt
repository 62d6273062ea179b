package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A comment on a post as the backend sends it: a root comment, or a reply to [parentId]. */
class CommentData : Serializable
{
    var id: Long = 0
    var text: String = ""

    @SerializedName("parent_id")
    var parentId: Long? = null

    @SerializedName("author_id")
    var authorId: Long = 0

    @SerializedName("author_name")
    var authorName: String = ""

    /** Whether the current user cheered the comment. */
    var cheered: Boolean = false
}
