package app.onboardinghandlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import java.io.Serializable

/** The in-app SSO sign-in failed or was closed: the SSO screen's button is idle again and any error shown. */
class SsoFailureCallback(private val model: ExternalSSOAuthFragmentModel, private val kind: Int) : MNConsumer<CommandError?>, Serializable {
    override fun acceptThrows(value: CommandError?) {
        model.onSsoFailed(value)
    }
}
