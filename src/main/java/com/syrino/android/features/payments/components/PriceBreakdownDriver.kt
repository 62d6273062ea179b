package com.syrino.android.features.payments.components

import actions.ViewClickAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import java.util.Currency
import java.util.Locale

/**
 * Fills a [PriceBreakdownComposite] from a [PriceBreakdownPayload] (the bundle and the chosen
 * plan), switches between the bundle's monthly and yearly plans, and passes on taps on the
 * purchase button.
 */
class PriceBreakdownDriver(
    val composite: PriceBreakdownComposite,
    val payload: PriceBreakdownPayload,
    private val isConfirmationPage: Boolean,
    private val contrastStyle: ContrastStyle
)
{
    private var confirmClickListener: MNAction? = null
    private var toggleListener: MNConsumer<Boolean>? = null

    /** The bundle and plan being bought (the same as [payload]). */
    val paymentPlan: PriceBreakdownPayload
        get() = payload

    init
    {
        composite.setOnButtonClickListener { MNCallback.safeInvoke(confirmClickListener) }
        composite.setOnSwitchToggleListener { _, isRightSelected -> onIntervalToggled(isRightSelected) }
        populateModel()
    }

    fun setOnConfirmClickListener(listener: MNAction?): PriceBreakdownDriver
    {
        confirmClickListener = listener
        return this
    }

    /** [listener] gets whether the right-hand (longer) interval is now chosen. */
    fun setOnToggleListener(listener: MNConsumer<Boolean>?): PriceBreakdownDriver
    {
        toggleListener = listener
        return this
    }

    fun isConfirmButtonWithinScrollBounds(fragment: DynamicComponentFragment): Boolean =
        composite.isConfirmButtonWithinScrollBounds(fragment)

    /** Scrolls the screen of [fragment] to the breakdown, whose purchase button follows the price card. */
    fun scrollToConfirmButton(fragment: DynamicComponentFragment)
    {
        fragment.scrollToComponent(composite)
    }

    private fun onIntervalToggled(isRightSelected: Boolean)
    {
        val (monthly, yearly) = intervalPlans() ?: return
        payload.plan = if (isRightSelected) yearly else monthly
        populateModel()
        composite.model.markDirty()
        toggleListener?.accept(isRightSelected)
    }

    /** The bundle's monthly and yearly plans, when it has both. */
    private fun intervalPlans(): Pair<PlanData, PlanData>?
    {
        val plans = payload.bundleData.plans
        val monthly = plans.firstOrNull { it.interval.equals("month", ignoreCase = true) } ?: return null
        val yearly = plans.firstOrNull { it.interval.equals("year", ignoreCase = true) } ?: return null
        return monthly to yearly
    }

    private fun populateModel()
    {
        val bundle = payload.bundleData
        val plan = payload.plan
        val model = composite.model

        model.contrastStyle = contrastStyle
        model.isConfirmationPage = isConfirmationPage
        model.isNonpaidBundle = bundle.isNonpaid()
        model.priceCurrency = plan.currency
        model.priceCurrencySubUnit = currencySubUnit(plan.currency)
        model.headerTitle = PaymentUtils.getPriceBreakdownHeaderText(bundle, plan, isConfirmationPage)
        model.buttonText = if (User.hasCurrent())
        {
            PaymentUtils.getPriceBreakdownButtonText(bundle, plan, isConfirmationPage)
        }
        else
        {
            PaymentUtils.getPriceBreakdownHeaderText(bundle, plan, isConfirmationPage)
        }

        model.priceEntries = listOf(
            PriceBreakdownModel.PriceEntry(MNString.fromString(bundle.name), plan.amount.toInt()).apply {
                subTitle = plan.intervalText
                onClickHandler = ViewClickAction(this@PriceBreakdownDriver, 16)
            }
        )

        val interval = intervalPlans()
        model.intervalToggle = interval?.let { (monthly, yearly) ->
            PriceBreakdownModel.IntervalToggle(
                monthly.intervalText,
                yearly.intervalText,
                isRightSelected = plan.id == yearly.id
            )
        }
        model.annualDiscount = if (interval != null && bundle.hasAnnualDiscount())
        {
            MNString.fromStringRes(R.string.payment_annual_discount, bundle.annualDiscountPercent)
        }
        else
        {
            MNString.EMPTY
        }

        // Nothing is charged for a free or token-gated plan, and a free trial defers the charge.
        val isCharged = !plan.isFree && !plan.isTokenGated
        model.isDueVisible = isCharged
        model.priceDueToday = if (isCharged && !plan.hasFreeTrial()) plan.amount.toInt() else 0
        model.priceDueLater = if (isCharged && plan.isSubscription) plan.amount.toInt() else null
    }

    /** Minor units per major unit of [currency] (100 for cents); 100 for an unknown currency. */
    private fun currencySubUnit(currency: String): Int
    {
        val digits = runCatching { Currency.getInstance(currency.uppercase(Locale.ROOT)).defaultFractionDigits }
            .getOrNull()
            ?.takeIf { it >= 0 }
            ?: 2
        var unit = 1
        repeat(digits) { unit *= 10 }
        return unit
    }
}
