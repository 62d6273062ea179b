package com.syrino.android.features.payments.components

import actions.ViewClickAction
import app.ui.handlers.CaseBiConsumer
import app.ui.handlers.PriceTextBuilder
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNStringBuilder
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import dispatch.ResultDispatcher
import java.util.Currency
import java.util.Locale

/**
 * Fills a [PriceBreakdownComposite] from a [PriceBreakdownPayload] (the bundle and the chosen
 * plan), switches between the bundle's two plans (CaseBiConsumer 0), fetches the tax when the
 * network charges it and the user's billing address is known (ResultDispatcher 8), and passes on
 * taps on the purchase button.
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
    private var customer: CustomerData? = null

    /** The bundle and plan being bought (the same as [payload]). */
    val paymentPlan: PriceBreakdownPayload
        get() = payload

    /** The bundle and plan the texts are built from (the same as [payload]). */
    val breakdownProvider: PriceBreakdownPayload
        get() = payload

    val breakdownModel: PriceBreakdownModel
        get() = composite.model

    /** The network charges tax (feature flag TAX_ENABLED), so the texts and breakdown show it. */
    val showTaxInfo: Boolean
        get() = Network.hasCurrent() && Network.current().isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)

    /** A tax request is running; the plan switch waits for it. */
    var isCalculatingTax: Boolean = false
        private set

    /** Runs after the plan switch with the plan now chosen; tells the toggle listener by default. */
    var onPlanChanged: MNConsumer<PlanData>? = MNConsumer { plan ->
        toggleListener?.accept(plan.id == payload.bundleData.secondPlan.id && payload.bundleData.plans.size > 1)
    }

    init
    {
        composite.setOnButtonClickListener { MNCallback.safeInvoke(confirmClickListener) }
        composite.setOnSwitchToggleListener(CaseBiConsumer(this, 0))
        populateModel()
        if (showTaxInfo && User.hasCurrent())
        {
            PaymentController.fetchCustomerData { data ->
                customer = data
                if (!fetchTaxIfNeeded()) refreshBreakdown(true)
            }
        }
    }

    fun setOnConfirmClickListener(listener: MNAction?): PriceBreakdownDriver
    {
        confirmClickListener = listener
        return this
    }

    /** [listener] gets whether the right-hand (second) plan is now chosen. */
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

    /**
     * Asks the backend for the tax on the chosen plan when the network charges tax and the user's
     * billing address is on file; false when no request was needed.
     */
    fun fetchTaxIfNeeded(): Boolean
    {
        val address = customer ?: return false
        val plan = payload.planData
        if (!showTaxInfo || plan.isFree || plan.isTokenGated || address.addressZip.isBlank() || address.addressCountryCode.isBlank())
        {
            return false
        }
        breakdownModel.isTaxCalculated = false
        setIsTaxBeingCalculated(true)
        PaymentUtils.fetchTax(
            payload.bundleData.id,
            plan.id,
            address.addressZip,
            address.addressCountryCode,
            address.taxId,
            ResultDispatcher(this, null, 8),
            MNConsumer { setIsTaxBeingCalculated(false) }
        )
        return true
    }

    fun setIsTaxBeingCalculated(isBeingCalculated: Boolean)
    {
        isCalculatingTax = isBeingCalculated
        composite.setIsTaxBeingCalculated(isBeingCalculated)
        refreshBreakdown(true)
    }

    /** Refills the breakdown from the chosen plan; [rerender] redraws it at once. */
    fun refreshBreakdown(rerender: Boolean)
    {
        populateModel()
        if (rerender) composite.model.markDirty()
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
                subTitle = MNStringBuilder.build(PriceTextBuilder(this@PriceBreakdownDriver, 1))
                onClickHandler = ViewClickAction(this@PriceBreakdownDriver, 16)
            }
        )
        model.footnote = MNStringBuilder.build(PriceTextBuilder(this, 0))

        model.intervalToggle = if (bundle.plans.size > 1)
        {
            PriceBreakdownModel.IntervalToggle(
                bundle.firstPlan.intervalText,
                bundle.secondPlan.intervalText,
                isRightSelected = plan.id == bundle.secondPlan.id
            )
        }
        else null
        model.annualDiscount = if (bundle.hasAnnualDiscount())
        {
            MNString.fromStringRes(R.string.payment_annual_discount, bundle.annualDiscountPercent)
        }
        else
        {
            MNString.EMPTY
        }

        // Nothing is charged for a free or token-gated plan, and a free trial defers the charge.
        val isCharged = !plan.isFree && !plan.isTokenGated
        model.isTaxCalculationRequired = isCharged && showTaxInfo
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
