package com.syrino.android.features.gamification.data

import java.io.Serializable

/** One gift given, as the backend sends it. */
class GiftTransactionData : Serializable
{
    var id: Long = 0L

    /** The member who sent the gift. */
    lateinit var sender: com.syrino.android.data.models.User
}
