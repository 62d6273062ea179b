package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's purchases page as the backend sends it: each section holds its first few entries
 * and how many there are in all (the rest are paged through the section's own list).
 */
class PaymentsSummaryData : Serializable
{
    /** A section of the summary: the [items] sent and the section's [totalCount]. */
    class Section<T> : Serializable
    {
        var items: ArrayList<T> = arrayListOf()

        @SerializedName("total_count")
        var totalCount: Int = 0
    }

    /** Subscriptions with a charge coming up. */
    @SerializedName("upcoming_charges")
    var upcomingCharges: Section<SubscriptionData> = Section()

    /** Subscriptions imported from another billing system. */
    var imported: Section<PurchasedBundleTinyData> = Section()

    /** Active subscriptions. */
    var subscriptions: Section<PurchasedBundleTinyData> = Section()

    /** One-time purchases. */
    var purchases: Section<PurchasedBundleTinyData> = Section()

    var free: Section<PurchasedBundleTinyData> = Section()

    var other: Section<PurchasedBundleTinyData> = Section()

    @SerializedName("token_gated")
    var tokenGated: Section<PurchasedBundleTinyData> = Section()

    /** Purchases waiting for confirmation. */
    var pending: Section<PurchasedBundleTinyData> = Section()

    @SerializedName("past_subscriptions")
    var pastSubscriptions: Section<PurchasedBundleTinyData> = Section()
}
