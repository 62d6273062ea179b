package com.syrino.android.data.json

import java.io.Serializable

/** The member's introduction post, as kept on the user. */
class IntroductionData(val postId: Long = 0, val title: String = "") : Serializable
{
    companion object
    {
        @JvmStatic
        fun fromPost(post: PostData) = IntroductionData(post.id, post.title)
    }
}
