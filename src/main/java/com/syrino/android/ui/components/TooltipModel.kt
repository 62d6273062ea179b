package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The state of a [TooltipComponent]: the bubble's text, its colours, where it sits across the
 * screen, and an optional switch between two billing intervals.
 */
class TooltipModel : BaseComponentModel<TooltipModel>() {

    var text: MNString = MNString.EMPTY
        private set

    /** True draws the bubble for a dark background. */
    var isDarkMode: Boolean = false
        private set

    /** The billing interval switch shown in the bubble, or null for none. */
    var toggle: PriceBreakdownModel.IntervalToggle? = null
        private set

    /** Runs after the user flips the interval switch; the toggle already holds the new choice. */
    var onToggleHandler: MNConsumer<PriceBreakdownModel.IntervalToggle>? = null
        private set

    /**
     * How far left of the screen's centre the bubble's centre is, as a share of the screen width
     * (negative moves it right); 0 centres it.
     */
    var leftMarginPercent: Float = 0f
        private set

    fun setText(text: MNString): TooltipModel {
        this.text = text
        markDirty()
        return this
    }

    fun setDarkMode(isDarkMode: Boolean): TooltipModel {
        this.isDarkMode = isDarkMode
        markDirty()
        return this
    }

    fun setToggle(toggle: PriceBreakdownModel.IntervalToggle?): TooltipModel {
        this.toggle = toggle
        markDirty()
        return this
    }

    fun setOnToggleHandler(handler: MNConsumer<PriceBreakdownModel.IntervalToggle>?): TooltipModel {
        onToggleHandler = handler
        return this
    }

    /** Where the bubble's centre goes, in pixels from its container's left edge; null centres it. */
    var xPosition: Int? = null
        private set

    fun setXPosition(x: Int): TooltipModel {
        xPosition = x
        markDirty()
        return this
    }

    fun setLeftMarginPercent(percent: Float): TooltipModel {
        leftMarginPercent = percent
        markDirty()
        return this
    }

    companion object {
        /** "Save N%": the saving of the yearly plan. */
        @JvmStatic
        fun createPriceSave(discountPercent: Int): TooltipModel =
            TooltipModel().setText(MNString.fromStringRes(R.string.ui_tooltip_price_save, discountPercent))

        /**
         * The billing interval switch [priceToggle] with [toggleDescription] (e.g. the yearly
         * saving) beside it.
         */
        @JvmStatic
        fun createPriceSaveToggle(
            isDarkMode: Boolean,
            priceToggle: PriceBreakdownModel.IntervalToggle,
            toggleDescription: MNString,
        ): TooltipModel =
            TooltipModel()
                .setText(toggleDescription)
                .setToggle(priceToggle)
                .setDarkMode(isDarkMode)
    }
}
