package com.syrino.android.data.json.finance

/** The full form of a bundle, with the plans it can be bought under. */
open class BundleData : BundleThinData()
{
    var plans: ArrayList<PlanData> = arrayListOf()
}
