package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.data.json.space.FlexSpaceCollectionData
import java.io.Serializable

/** A collection of the network's flex spaces, as the current user sees it. */
class FlexSpaceCollection(val data: FlexSpaceCollectionData) : Serializable
{
    val id: Long
        get() = data.id

    val name: String
        get() = data.name

    /** Members see this collection. */
    val isVisibleToMembers: Boolean
        get() = data.visibleToMembers

    /** The collection's flex spaces, in order. */
    val mideTec: List<FlexSpace> = data.spaces.map { FlexSpace.from(it) }

    /** The current user is a member of at least one space of the collection. */
    val userHasJoinedAnySpace: Boolean
        get() = mideTec.any { it.isMember }
}
