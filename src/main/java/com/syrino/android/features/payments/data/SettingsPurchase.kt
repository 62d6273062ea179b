package com.syrino.android.features.payments.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.finance.SubscriptionData
import java.io.Serializable

/** One row of a purchases list in settings (a subscription, purchase or upcoming charge), as the backend sends it. */
class SettingsPurchase : Serializable
{
    /** The bundle the row is about; its plan info opens on tap. */
    @SerializedName("bundle_id")
    var bundleId: Long = 0L

    var name: String = ""

    /** The subscription of the purchase; null for a purchase that is not one. */
    var subscription: SubscriptionData? = null

    @SerializedName("avatar_urls")
    var avatarUrls: ArrayList<String> = arrayListOf()
}
