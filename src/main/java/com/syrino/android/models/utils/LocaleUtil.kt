package com.syrino.android.models.utils

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Formats numbers and amounts of money the way the user's locale writes them. */
object LocaleUtil
{
    /**
     * [amount] of [currencyCode] (e.g. "USD"), given in the currency's smallest unit, of which
     * [subUnits] make one whole unit (100 for cents), e.g. "$12.50". [showFraction] false drops a
     * zero fraction; [isRecurrent] marks the amount as charged again each period.
     */
    @JvmStatic
    @JvmOverloads
    fun formatCurrency(
        currencyCode: String,
        amount: Int,
        showFraction: Boolean = true,
        isRecurrent: Boolean = false,
        subUnits: Int = 100,
    ): MNString
    {
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        runCatching { format.currency = Currency.getInstance(currencyCode.uppercase(Locale.ROOT)) }
        val value = BigDecimal(amount).divide(BigDecimal(if (subUnits > 0) subUnits else 1))
        if (!showFraction && value.stripTrailingZeros().scale() <= 0)
        {
            format.maximumFractionDigits = 0
        }
        val text = format.format(value)
        return if (isRecurrent) MNString.fromStringRes(R.string.price_recurrent, text) else MNString.fromString(text)
    }
}
