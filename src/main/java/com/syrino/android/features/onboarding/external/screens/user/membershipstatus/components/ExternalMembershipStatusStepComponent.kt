package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** A step of the membership status screen. */
class ExternalMembershipStatusStepComponent(model: Model = Model()) : Component<ExternalMembershipStatusStepComponent.Model>(model) {

    /** Its state: only what every component has (visibility, busy). */
    class Model : ComponentModel()

    override fun onCreateView(context: Context): View = FrameLayout(context)
}
