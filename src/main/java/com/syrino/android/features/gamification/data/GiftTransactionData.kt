package com.syrino.android.features.gamification.data

import java.io.Serializable

/** One gift given, as the backend sends it. */
class GiftTransactionData : Serializable
{
    var id: Long = 0L

    /** Which of the network's gifts it is. */
    @com.google.gson.annotations.SerializedName("gift_id")
    var giftId: Long = 0L

    /** The sender's words with the gift. */
    var message: String = ""

    /** The member who sent the gift, as the backend sends them. */
    @com.google.gson.annotations.SerializedName("sender")
    var senderData: com.syrino.android.data.json.UserData = com.syrino.android.data.json.UserData()

    /** The member who sent the gift. */
    val sender: com.syrino.android.data.models.User
        get() = com.syrino.android.data.models.User(senderData)
}
