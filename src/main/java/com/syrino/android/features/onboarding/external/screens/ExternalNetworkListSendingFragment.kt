/*
 * Shows the waiting screen while the network-list request is sent. It has a centred upper label, a
 * spinner that starts spinning as soon as it is added, and a lower label whose visibility follows
 * the model's isSuccess value.
 */
package com.syrino.android.features.onboarding.external.screens

import android.view.Gravity
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.LegacyTextComponent

@StabilityInferred(parameters = 0)
class ExternalNetworkListSendingFragment
    : BaseExternalOnboardingComponentFragment<ExternalNetworkListSendingFragmentModel>() {

    private var spinnerComponent: FancySpinnerComponent? = null
    private var lowerLabelComponent: LegacyTextComponent? = null

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, so returning to this screen asks the model to
        // check the send status again.
        viewModel.checkEmailSentStatus(this)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        withBodyCenterGravity()
        addBodyComponent(
            LegacyTextComponent(viewModel.upperLabelViewModel)
                .also { it.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL) }
                .withBottomMarginRes(R.dimen.vertical_margin_8)
        )

        addBodyComponent(
            FancySpinnerComponent(viewModel.spinnerViewModel)
                .also { component ->
                    spinnerComponent = component
                    // Spinning starts during setup, before any status result arrives.
                    component.model.spin()
                }
        )

        lowerLabelComponent = LegacyTextComponent(viewModel.lowerLabelViewModel)
            .also { it.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL) }
            .withTopMarginRes(R.dimen.vertical_margin_8)
            .withHorizontalMarginsRes(R.dimen.horizontal_margin_double)
            .also { component -> addBodyComponent(component) }

        // Observed with viewLifecycleOwner, so the observer is bound to the fragment's view rather
        // than to the fragment itself.
        viewModel.isSuccess.observe(viewLifecycleOwner) { success ->
            lowerLabelComponent?.makeVisible(success)
        }
    }

    /** Runs [action] after [delayMillis], on the main thread. */
    fun runWithDelay(action: Runnable, delayMillis: Long) {
        // Each call creates a new Handler on the main looper, so the action runs on the UI thread
        // whichever thread calls this.
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(action, delayMillis)
    }

    override fun onSetupViewModel(): ExternalNetworkListSendingFragmentModel {
        return ExternalNetworkListSendingFragmentModel(this)
    }

    // Returns false, so the centred body content does not scroll.
    override fun canBodyScroll(): Boolean {
        return false
    }
}
