package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.ui.fragments.MBFragment

/** The screen where a member without a paid plan gets one; it spins while the purchase is checked. */
class ExternalNonpaidPlanBuyFragment : MBFragment() {

    val spinnerComponent = FancySpinnerComponent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        spinnerComponent.createView(inflater.context)

    override fun onDestroyView() {
        super.onDestroyView()
        spinnerComponent.releaseView()
    }
}
