package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [PriceComponent]: the plan whose price it shows, its weight, theme and tap handler. */
class PriceModel private constructor(val plan: PlanData) : BaseComponentModel<PriceModel>() {

    /** The weight of the price text, or null for bold. */
    var fontWeight: FontWeights? = null
        private set

    /** The theme whose colour SPACE-styled prices take, or null for the current network's. */
    var themeContext: SpaceTheme? = null
        private set

    var onClickHandler: MNConsumer<PriceModel>? = null
        private set

    fun setFontWeight(weight: FontWeights?): PriceModel {
        fontWeight = weight
        markDirty()
        return this
    }

    fun setThemeContext(theme: SpaceTheme?): PriceModel {
        themeContext = theme
        markDirty()
        return this
    }

    /** Takes the theme of [space] when it is a network, else the current network's. */
    fun setThemeContext(space: Space?): PriceModel = setThemeContext((space as? Network)?.theme)

    fun setOnClickHandler(handler: MNConsumer<PriceModel>?): PriceModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    companion object {
        @JvmStatic
        fun createFromPlan(plan: PlanData): PriceModel = PriceModel(plan)
    }
}
