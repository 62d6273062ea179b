package com.syrino.android.features.payments.data

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import java.io.Serializable

/** What a price breakdown is for: the bundle being bought and the plan chosen for it. */
class PriceBreakdownPayload(
    val bundleData: BundleData,
    /** The chosen plan; changes when the user switches between the bundle's plans. */
    var plan: PlanData
) : Serializable
{
    /** The chosen plan, as the price texts and the plan switch name it. */
    var planData: PlanData
        get() = plan
        set(value) { plan = value }

    companion object
    {
        @JvmStatic
        fun create(bundle: BundleData, plan: PlanData): PriceBreakdownPayload = PriceBreakdownPayload(bundle, plan)
    }
}
