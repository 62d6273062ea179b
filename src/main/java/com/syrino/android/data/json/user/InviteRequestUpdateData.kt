package com.syrino.android.data.json.user

import com.google.gson.annotations.SerializedName

/** A realtime update of the user's request to join: its status and the kind of host approval it waits for. */
class InviteRequestUpdateData : java.io.Serializable {
    /** "approved", "rejected" or pending. */
    var status: String = ""

    @SerializedName("private_host_approval")
    var isPrivateHostApproval: Boolean = false

    @SerializedName("paid_host_approval")
    var isPaidHostApproval: Boolean = false
}
