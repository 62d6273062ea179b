package com.syrino.android.ui.components

import com.syrino.android.data.json.finance.PlanData

/** The state of a [PriceComponent]: the plan whose price it shows. */
class PriceModel private constructor(val plan: PlanData) : ComponentModel() {

    companion object {
        @JvmStatic
        fun createFromPlan(plan: PlanData): PriceModel = PriceModel(plan)
    }
}
