package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A collection the network groups its flex spaces in, with its spaces, as the backend sends it. */
class FlexSpaceCollectionData : Serializable
{
    var id: Long = 0L

    var name: String = ""

    /** Members see the collection (and can browse its spaces). */
    @SerializedName("visible_to_members")
    var visibleToMembers: Boolean = false

    /** The collection's spaces, in the network's order. */
    var spaces: ArrayList<FlexSpaceData> = arrayListOf()
}
