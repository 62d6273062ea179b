package onboardingactions

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment

/** A choice of the external onboarding's chooser: 0 find your networks, 1 sign in, 2 sign in to another network. */
class ChooserAction(private val fragment: ExternalChooserComposeFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        ExternalOnboarding.navigator.beginStrategy(
            when (kind) {
                0 -> ExternalOnboardingStrategy.FIND_NETWORKS
                1 -> ExternalOnboardingStrategy.SIGN_IN
                else -> ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT
            }
        )
    }
}
