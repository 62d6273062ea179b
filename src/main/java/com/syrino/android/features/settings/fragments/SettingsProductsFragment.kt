package com.syrino.android.features.settings.fragments

import androidx.core.os.bundleOf
import com.syrino.android.data.json.finance.PurchasedBundleData

/** The products (spaces, courses...) a purchased bundle gives access to. */
class SettingsProductsFragment : BaseSettingsFragment<SettingsProductsFragment>() {

    /** The purchased bundle whose products are shown. */
    val bundle: PurchasedBundleData
        get() = requireArguments().getSerializable(ARG_BUNDLE) as PurchasedBundleData

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(bundle.name)
    }

    companion object {
        private const val ARG_BUNDLE = "bundle"

        @JvmStatic
        fun forBundle(bundle: PurchasedBundleData): SettingsProductsFragment =
            SettingsProductsFragment().apply { arguments = bundleOf(ARG_BUNDLE to bundle) }
    }
}
