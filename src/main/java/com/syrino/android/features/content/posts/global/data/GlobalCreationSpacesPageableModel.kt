package com.syrino.android.features.content.posts.global.data

import com.syrino.android.data.models.Tag
import java.io.Serializable

/** The spaces a post can be created in, loaded page by page. */
class GlobalCreationSpacesPageableModel : Serializable
{
    /** The number of pages loaded. */
    var page: Int = 0

    val spaces: MutableList<Tag> = mutableListOf()
}
