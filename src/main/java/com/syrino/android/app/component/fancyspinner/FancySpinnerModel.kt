package com.syrino.android.app.component.fancyspinner

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [FancySpinnerComponent]: spinning while work runs, then done. */
class FancySpinnerModel : BaseComponentModel<FancySpinnerModel>() {

    /** True once the work finished (see [transition]). */
    var isDone: Boolean = false
        private set

    /** Spinning, or checked once done. */
    val state: FancySpinnerState
        get() = if (isDone) FancySpinnerState.CHECKED else FancySpinnerState.SPINNING

    /** Starts (or restarts) spinning. */
    fun spin(): FancySpinnerModel {
        isDone = false
        markDirty()
        return this
    }

    /** Moves from spinning to done. */
    fun transition(): FancySpinnerModel {
        isDone = true
        markDirty()
        return this
    }
}
