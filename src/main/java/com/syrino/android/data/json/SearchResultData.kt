package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.data.json.space.FlexSpaceData
import java.io.Serializable

/** One search result: a post, a member or a flex space, by [type]. */
class SearchResultData : Serializable {
    var id: Long = 0
    var type: String = ""

    @SerializedName("flex_space")
    var flexSpace: FlexSpaceData = FlexSpaceData()

    var user: PersonThinData = PersonThinData()

    /** The name the result is shown by; and, for a custom-field segment, the segment. */
    var title: String = ""
    var segment: com.syrino.android.app.models.spaces.api.Segment? = null

    val isFlexSpace: Boolean get() = type == "flex_space"

    /** The space this result shows. */
    fun toSpace(): FlexSpace = FlexSpace.from(flexSpace)
}
