package app.delays

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment

/** The delayed steps of the network-list sending screen [target]: 0 ends the spinner, 1 goes back. */
class DelayLambda(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        val fragment = target as ExternalNetworkListSendingFragment
        when (kind) {
            0 -> fragment.viewModel.spinnerViewModel.transition()
            else -> ExternalOnboarding.navigator.goBack()
        }
    }
}
