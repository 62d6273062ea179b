package com.syrino.android.features.content.shared

import android.content.Context
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.ui.components.ComponentModel

/** The state of a [ProductListItemPriceComponent]: the price of a bundle's default plan, and its divider. */
class ProductListItemPriceModel(priceText: String) : ComponentModel() {

    var priceText: String = priceText
        private set

    /** Shows the price of [bundle] instead (a recycled product list footer). */
    fun updateFromBundle(context: Context, bundle: BundleThinData): ProductListItemPriceModel = apply {
        priceText = (bundle as? BundleData)?.let { fromBundle(context, it).priceText }.orEmpty()
    }

    /** Whether a divider line is drawn above the price. */
    var showLineDivider: Boolean = false
        private set

    fun setShowLineDivider(show: Boolean): ProductListItemPriceModel = apply {
        showLineDivider = show
        markDirty()
    }

    companion object {
        /** The price row of [bundle]: its default plan's amount with its billing interval. */
        @JvmStatic
        fun fromBundle(context: Context, bundle: BundleData): ProductListItemPriceModel =
            ProductListItemPriceModel(bundle.defaultPlan.buildPriceAmountWithIntervalText().get(context))
    }
}
