package com.syrino.android.features.payments.screens

import android.os.Bundle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.ui.fragments.MBFragment

/** Lists the products of a bundle, with the action to get the bundle. */
class ProductListPopup : MBFragment()
{
    /** The bundle as given to [create]; an empty bundle when none was given. */
    val bundle: BundleData
        get() = arguments?.getSerializable(ARGUMENT_BUNDLE) as? BundleData ?: BundleData()

    /** The plan the bundle is offered under: its default plan. */
    val planLazy: Lazy<PlanData> = lazy { bundle.defaultPlan }

    companion object
    {
        private const val ARGUMENT_BUNDLE = "bundle"

        @JvmStatic
        fun create(bundle: BundleData): ProductListPopup = ProductListPopup().apply {
            arguments = Bundle().apply { putSerializable(ARGUMENT_BUNDLE, bundle) }
        }
    }
}
