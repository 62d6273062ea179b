package com.syrino.android.features.onboarding.external.screens

import android.os.Handler
import android.os.Looper
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The screen shown while the network opens for a new member: a spinner that turns into a check. */
class ExternalRaiseCurtainFragment : FullComponentFragment() {

    val spinnerComponent = FancySpinnerComponent(FancySpinnerModel().spin())

    override fun onSetupComponents() {
        addBodyComponent(spinnerComponent)
    }

    /** Runs [action] [delayMillis] ms from now, unless the screen is gone by then. */
    fun runWithDelay(action: MNAction, delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) action.run() }, delayMillis)
    }
}
