package com.syrino.android.features.carousel.adapters

import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import java.io.Serializable

/** The discovery carousel's cards. */
class DiscoveryCardAdapter
{
    /** A bundle's card: its buy button hands the bundle and plan to [onButtonClickListener]. */
    class BundleViewHolder(val onButtonClickListener: (BundleThinData, PlanData) -> Unit) : Serializable
}
