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
}
