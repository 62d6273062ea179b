package com.syrino.android.data.json

import java.io.Serializable

/** A further page of posts: [next], where the page after it starts (null at the end). */
class MorePostsData : Serializable {
    var next: String? = null
}
