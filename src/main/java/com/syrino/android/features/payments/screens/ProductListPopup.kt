package com.syrino.android.features.payments.screens

import android.os.Bundle
import app.dispatch3.CallbackDispatcher
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.adapters.ProductListItemAdapter
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Lists the products of a bundle (a row each, and the bundle's price below), with the action to
 * get the bundle in the title (CallbackDispatcher 27).
 */
class ProductListPopup : FullComponentFragment()
{
    /** The bundle as given to [create]; an empty bundle when none was given. */
    val bundle: BundleData
        get() = arguments?.getSerializable(ARGUMENT_BUNDLE) as? BundleData ?: BundleData()

    /** The plan the bundle is offered under: its default plan. */
    val planLazy: Lazy<PlanData> = lazy { bundle.defaultPlan }

    override fun onSetupComponents()
    {
        TitleComponent(TitleModel.createFor(this).apply {
            setTitle(bundle.name)
            setPrimaryRightButton(PaymentUtils.getBuyButtonShort(bundle, planLazy.value), CallbackDispatcher(this@ProductListPopup, 27))
        }).attachToFragment(this)
        addBodyComponent(RecyclerComponent(RecyclerModel().setAdapter(ProductListItemAdapter(bundle).adapter)))
    }

    override fun isPopupNavigation(): Boolean = true

    companion object
    {
        private const val ARGUMENT_BUNDLE = "bundle"

        @JvmStatic
        fun create(bundle: BundleData): ProductListPopup = ProductListPopup().apply {
            arguments = Bundle().apply { putSerializable(ARGUMENT_BUNDLE, bundle) }
        }
    }
}
