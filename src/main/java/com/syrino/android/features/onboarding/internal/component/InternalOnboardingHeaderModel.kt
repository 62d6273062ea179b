package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The titles of an internal onboarding screen's header: a small super title, the title and a secondary line. */
class InternalOnboardingHeaderModel(
    private var superTitle: String = "",
    private var subTitle: String = "",
    private var secondaryTitle: String = ""
) : BaseComponentModel<InternalOnboardingHeaderModel>() {
    fun getSuperTitle(): String = superTitle
    fun getSubTitle(): String = subTitle
    fun getSecondaryTitle(): String = secondaryTitle
}
