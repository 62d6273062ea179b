package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import java.io.Serializable
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** A price plan of a bundle, as the backend sends it. */
class PlanData : Serializable
{
    var id: Long = 0L

    @SerializedName("bundle_id")
    var bundleId: Long = 0L

    /** The price in the currency's minor unit (e.g. cents). */
    var amount: Long = 0L

    /** ISO 4217 code, e.g. "usd". */
    var currency: String = ""

    /** "month" or "year" for a subscription; null or blank for a one-time purchase. */
    var interval: String? = null

    @SerializedName("trial_period_days")
    var trialPeriodDays: Int = 0

    @SerializedName("token_gated")
    var tokenGated: Boolean = false

    /** Access is granted by holding a token rather than by paying. */
    val isTokenGated: Boolean
        get() = tokenGated

    /** Costs nothing; token-gated plans are not counted as free. */
    val isFree: Boolean
        get() = !tokenGated && amount == 0L

    val isOneTimePurchase: Boolean
        get() = interval.isNullOrBlank()

    val isSubscription: Boolean
        get() = !isOneTimePurchase

    fun hasFreeTrial(): Boolean = trialPeriodDays > 0

    @JvmName("isTokenGatedFun")
    fun isTokenGated(): Boolean = isTokenGated

    @JvmName("isFreeFun")
    fun isFree(): Boolean = isFree

    @JvmName("isSubscriptionFun")
    fun isSubscription(): Boolean = isSubscription

    @JvmName("isOneTimePurchaseFun")
    fun isOneTimePurchase(): Boolean = isOneTimePurchase

    /** The current user holds this plan's bundle, as the backend reports it. */
    fun isPaid(): Boolean = User.hasCurrent() && User.current().hasAcquiredBundle(bundleId)

    fun isNotPaid(): Boolean = !isPaid()

    /** Same as isPaid(). */
    @get:JvmName("isPaidValue")
    val isPaid: Boolean
        get() = isPaid()

    /** No plan at all (the backend suggested none). */
    fun isEmpty(): Boolean = id == 0L

    /** The price with its billing interval, e.g. "$9.99 / month"; just the price for a one-time purchase. */
    fun buildPriceAmountWithIntervalText(): MNString = when (interval?.lowercase())
    {
        null, "" -> MNString.fromString(buildPriceAmountText())
        "year" -> MNString.fromStringRes(R.string.data_plan_price_per_year, buildPriceAmountText())
        else -> MNString.fromStringRes(R.string.data_plan_price_per_month, buildPriceAmountText())
    }

    /** The billing interval as text: monthly, yearly or one-time. */
    val intervalText: MNString
        get() = MNString.fromStringRes(
            when (interval?.lowercase())
            {
                null, "" -> R.string.data_plan_interval_one_time
                "year" -> R.string.data_plan_interval_year
                else -> R.string.data_plan_interval_month
            }
        )

    /** The price formatted in its currency, e.g. "$9.99". */
    fun buildPriceAmountText(): String
    {
        val currencyUnit = runCatching { Currency.getInstance(currency.uppercase(Locale.ROOT)) }.getOrNull()
        val fractionDigits = currencyUnit?.defaultFractionDigits?.coerceAtLeast(0) ?: 2
        val value = BigDecimal.valueOf(amount, fractionDigits)
        val format = if (currencyUnit != null)
        {
            NumberFormat.getCurrencyInstance().apply { this.currency = currencyUnit }
        }
        else
        {
            NumberFormat.getNumberInstance()
        }
        format.minimumFractionDigits = fractionDigits
        format.maximumFractionDigits = fractionDigits
        return format.format(value)
    }
}
