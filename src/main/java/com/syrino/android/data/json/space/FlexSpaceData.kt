package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName

/** A flex space (a space inside a network: group, course...) as the backend sends it. */
class FlexSpaceData : SpaceData()
{
    /** Whether the current user is a member, where the backend states it without a role. */
    @SerializedName("is_member")
    var memberFlag: Boolean? = null

    /** The current user gets notifications from the space. */
    @SerializedName("receive_notifications")
    var receiveNotifications: Boolean = false

    /** A line under the space's name on its About page. */
    var subtitle: String = ""

    /** The collection the space is in. */
    @SerializedName("collection_id")
    var collectionId: Long = 0

    /** The current user asked to join and waits for the hosts' answer. */
    @SerializedName("pending_join_request")
    var pendingJoinRequest: Boolean = false

    val isHost: Boolean get() = currentUserRole == "host"
    val isModerator: Boolean get() = currentUserRole == "moderator"
    val isMember: Boolean get() = memberFlag ?: (currentUserRole != null)
}
