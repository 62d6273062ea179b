package com.syrino.android.features.onboarding.external.screens

import android.os.Handler
import android.os.Looper
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The screen shown while the network opens for a new member: a spinner that turns into a check once its data is in. */
class ExternalRaiseCurtainFragment : FullComponentFragment() {

    val spinnerComponent = FancySpinnerComponent(FancySpinnerModel().spin())

    override fun onSetupComponents() {
        addBodyComponent(spinnerComponent)
        // The network's data is fetched under the spinner: then the curtain rises, or a failed fetch signs out.
        com.syrino.android.app.managers.App.initialFetch(this, app.dispatch2.MultiCallbackConsumer(
            app.dispatch.FragmentCallbackAction(this, 25), ExternalRaiseCurtainFragmentModel(this), 8, this))
    }

    /** Runs [action] [delayMillis] ms from now, unless the screen is gone by then. */
    fun runWithDelay(action: MNAction, delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) action.run() }, delayMillis)
    }
}
