package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A level of the network's ambassador (referral) program; the empty level (id 0) stands for none. */
class AmbassadorLevelData : Serializable
{
    var id: Long = 0
    var name: String = ""
    /** How many referred members reach this level. */
    @SerializedName("minimum_referral")
    var minimumReferral: Int = 0

    /** No level: the user is already at the top. */
    val isEmpty: Boolean
        get() = id == 0L
}
