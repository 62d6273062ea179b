package com.syrino.android.features.payments.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * What a [PriceBreakdownComposite] shows: the price card (header, price entries, tax, amounts due)
 * and the buttons and notes below it. Amounts are in the currency's minor unit (e.g. cents).
 */
class PriceBreakdownModel : BaseComponentModel<PriceBreakdownModel>()
{
    /** One line of the price card: a title with its price, and optional details below. */
    class PriceEntry(
        val title: MNString,
        /** The price in the currency's minor unit; shown unless [textPrice] is set. */
        val price: Int = 0
    )
    {
        /** Text shown instead of the formatted price (e.g. "Free"); blank for none. */
        var textPrice: String = ""
        var priceStyle: LegacyTextStyle? = null
        var badge: BadgeModel? = null
        var subTitle: MNString = MNString.EMPTY
        var featureList: List<String> = emptyList()
        /** How many more features there are than [featureList] shows; null when none. */
        var moreFeatureCount: Int? = null
        var onClickHandler: MNAction? = null

        fun hasTextPrice(): Boolean = textPrice.isNotBlank()

        fun hasPriceStyle(): Boolean = priceStyle != null

        fun hasBadge(): Boolean = badge != null

        fun hasSubTitle(): Boolean = subTitle.isNotBlank()

        fun hasFeaturesList(): Boolean = featureList.isNotEmpty()

        fun hasMoreFeatures(): Boolean = (moreFeatureCount ?: 0) > 0

        fun onClick()
        {
            MNCallback.safeInvoke(onClickHandler)
        }
    }

    /** The switch between two billing intervals of the same bundle (e.g. monthly and yearly). */
    class IntervalToggle(
        val leftLabel: MNString,
        val rightLabel: MNString,
        /** True while the right-hand interval is chosen. */
        var isRightSelected: Boolean = false
    )

    var contrastStyle: ContrastStyle = ContrastStyle.LIGHT

    /** The bundle costs nothing, so no price card is shown. */
    var isNonpaidBundle: Boolean = false

    /** ISO 4217 code of the prices, e.g. "usd". */
    var priceCurrency: String = ""

    /** How many minor units make one major unit of [priceCurrency] (100 for cents). */
    var priceCurrencySubUnit: Int = 100

    /** Present when the bundle is sold under two billing intervals. */
    var intervalToggle: IntervalToggle? = null

    /** What the longer interval saves, e.g. "Save 20%"; blank for no saving. */
    var annualDiscount: MNString = MNString.EMPTY

    var headerTitle: MNString = MNString.EMPTY

    var priceEntries: List<PriceEntry> = emptyList()

    var isTaxCalculationRequired: Boolean = false
    var isTaxCalculated: Boolean = false
    var taxLabel: String = ""
    /** The calculated tax in minor units; meaningful once [isTaxCalculated]. */
    var tax: Int = 0

    /** The breakdown is on the page that confirms the purchase. */
    var isConfirmationPage: Boolean = false

    /** The amounts due today and later are shown. */
    var isDueVisible: Boolean = false
    var priceDueToday: Int = 0
    /** What is charged at the next renewal; null when nothing is charged later. */
    var priceDueLater: Int? = null
    /** The user had this subscription before. */
    var isResubscription: Boolean = false

    val purchaseButtonModel: ButtonModel = ButtonModel()
    val secondaryButtonModel: ButtonModel = ButtonModel()
    var buttonText: MNString = MNString.EMPTY

    /** A row naming the signed-in account is shown under the buttons. */
    var showSignedInAsButton: Boolean = false

    var footnote: MNString = MNString.EMPTY

    /** Shows the tax the backend calculated. */
    fun setTaxData(taxData: TaxData): PriceBreakdownModel = apply {
        isTaxCalculated = true
        tax = taxData.amount.toInt()
        taxLabel = taxData.label
    }

    fun hasMultipleIntervals(): Boolean = intervalToggle != null

    fun hasAnnualDiscount(): Boolean = annualDiscount.isNotBlank()

    fun hasPriceEntries(): Boolean = priceEntries.isNotEmpty()

    fun hasPriceDueLater(): Boolean = priceDueLater != null

    fun hasFootnote(): Boolean = footnote.isNotBlank()
}
