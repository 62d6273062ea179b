package com.syrino.android.data.json.finance

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeKeeper
import java.io.Serializable

/** A recurring payment for a bundle, as the backend sends it. An id of 0 means no subscription. */
class SubscriptionData : Serializable
{
    var id: Long = 0L

    @SerializedName("bundle_id")
    var bundleId: Long = 0L

    /** The backend status, e.g. "active", "trialing", "past_due" or "canceled". */
    var status: String = ""

    var plan: PlanData = PlanData()

    /** The plan the subscription switches to at the end of the current period, if any. */
    @SerializedName("pending_plan")
    var pendingPlan: PlanData? = null

    @SerializedName("cancel_at_period_end")
    var cancelAtPeriodEnd: Boolean = false

    /** When the current billing period ends (ISO 8601). */
    @SerializedName("current_period_end")
    var currentPeriodEnd: String = ""

    /** Who takes the payments, e.g. "stripe" or "apple". */
    @SerializedName("payment_provider")
    var paymentProvider: String = ""

    val hasPendingPlan: Boolean
        get() = pendingPlan != null

    /** Paid through the App Store, so it is managed there. */
    val isApplePayment: Boolean
        get() = paymentProvider.equals("apple", ignoreCase = true)

    val isTrialing: Boolean
        get() = status == "trialing"

    fun isEmpty(): Boolean = id == 0L

    /** Due payment failed; the subscription waits for a new payment. */
    val isPastDue: Boolean
        get() = status == "past_due"

    /** Brought in from another billing system rather than started here. */
    @SerializedName("is_imported")
    var imported: Boolean = false

    val isImported: Boolean
        get() = imported

    @JvmName("isPastDueFun")
    fun isPastDue(): Boolean = isPastDue

    /** The plan that applies next: the pending plan when there is one, else the current plan. */
    fun getPendingPlanIfAvailable(): PlanData = pendingPlan ?: plan

    /**
     * The line under the price: when the trial ends, the access ends, or the subscription renews.
     * With [includeInterval] the billing interval is put in front.
     */
    fun getPriceSummaryText(includeInterval: Boolean): MNString
    {
        val date = TimeKeeper.formatMonthDayYear(currentPeriodEnd)
        val summary = MNString.fromStringRes(
            when
            {
                isTrialing -> R.string.data_subscription_trial_ends
                cancelAtPeriodEnd && !hasPendingPlan -> R.string.data_subscription_access_ends
                else -> R.string.data_subscription_renews
            },
            date
        )
        return if (includeInterval)
        {
            MNString.fromStringRes(R.string.data_subscription_interval_and_summary, getPendingPlanIfAvailable().intervalText, summary)
        }
        else summary
    }

    /** The past-due notice for this subscription, naming [bundleName]. */
    @Suppress("UNUSED_PARAMETER")
    fun getPastDueBillingInfoText(bundleName: String, context: Context?): MNString =
        MNString.fromStringRes(R.string.data_subscription_past_due_billing_info, bundleName)
}
