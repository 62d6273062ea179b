package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** A bundle the user has bought or subscribed to, with its subscription when it has one. */
class PurchasedBundleData : BundleData()
{
    /** Empty (id 0) for a one-time or free purchase. */
    var subscription: SubscriptionData = SubscriptionData()

    /** The plan of a one-time or free purchase. */
    var plan: PlanData = PlanData()

    /** Who took the payment of a one-time purchase, e.g. "stripe" or "apple". */
    @SerializedName("payment_provider")
    var paymentProvider: String = ""

    val isSubscription: Boolean
        get() = !subscription.isEmpty()

    val isApplePayment: Boolean
        get() = if (isSubscription) subscription.isApplePayment else paymentProvider.equals("apple", ignoreCase = true)

    /** Free or token-gated, so nothing was paid. */
    override val isNonpaid: Boolean
        get() = activePlan.let { it.isFree || it.isTokenGated }

    /** A subscription still in its free trial. */
    val isTrialingSubscription: Boolean
        get() = isSubscription && subscription.isTrialing

    /** The subscription is set to end at the close of the current period. */
    val isPendingCancellation: Boolean
        get() = isSubscription && subscription.cancelAtPeriodEnd

    private val activePlan: PlanData
        get() = if (isSubscription) subscription.plan else plan

    /** The plan that applies next: the subscription's pending plan if any, else the current plan. */
    fun getPendingPlanIfAvailable(): PlanData =
        if (isSubscription) subscription.getPendingPlanIfAvailable() else plan

    /** The line under the price in the purchase summary. */
    fun getPriceSummaryText(): MNString = when
    {
        isSubscription -> subscription.getPriceSummaryText(true)
        isNonpaid -> MNString.fromStringRes(R.string.data_bundle_free_access)
        else -> MNString.fromStringRes(R.string.data_bundle_one_time_purchase)
    }
}
