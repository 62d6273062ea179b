package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an internal onboarding screen's footer: whether its Next button is busy. */
class InternalOnboardingFooterModel : BaseComponentModel<InternalOnboardingFooterModel>() {

    var isNextButtonBusy: Boolean = false
        private set

    /** Shows the Next button as working (e.g. while answers are sent); it ignores taps meanwhile. */
    fun markNextButtonBusy() {
        isNextButtonBusy = true
        markDirty()
    }

    fun markNextButtonIdle() {
        isNextButtonBusy = false
        markDirty()
    }
}
