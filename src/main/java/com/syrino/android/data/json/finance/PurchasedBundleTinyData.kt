package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The short form of a bundle the user holds, as listed in the payments summary. */
class PurchasedBundleTinyData : Serializable
{
    var id: Long = 0L

    var name: String = ""

    @SerializedName("avatar_urls")
    var avatarUrls: ArrayList<String> = arrayListOf()

    /** The bundle's subscription is past due. */
    @SerializedName("is_past_due")
    var pastDue: Boolean = false
}
