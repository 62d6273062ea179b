package app.onboardinghandlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import java.io.Serializable

/** The in-app SSO sign-in gave a session token: the SSO screen goes on with it. [kind] names the caller. */
class SsoSuccessCallback(private val model: ExternalSSOAuthFragmentModel, private val kind: Int) : MNConsumer<String>, Serializable {
    override fun acceptThrows(value: String) {
        model.onSsoAuthorized(value)
    }
}
