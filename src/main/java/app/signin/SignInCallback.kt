package app.signin

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Gets the result of a sign-in started from an onboarding screen, chosen by [kind]:
 * 1 is the password-sent screen ([target] an ExternalAlertPasswordSentFragmentModel).
 */
class SignInCallback(val target: Any, val kind: Int) : MNConsumer<AppSessionResult>, Serializable {

    override fun acceptThrows(result: AppSessionResult) {
        when (kind) {
            1 -> {
                val model = target as ExternalAlertPasswordSentFragmentModel
                if (result.isSuccess) {
                    // Signed in: the boot takes the user on to the app.
                    App.continueBoot(model.handler, MNConsumer<Boolean> { rerouted ->
                        if (!rerouted) model.isSignInEnabled = true
                    })
                } else {
                    Timber.w("Sign in from the password-sent screen failed: %s", result)
                    model.isSignInEnabled = true
                    val error = result.error
                    if (error != null) DialogUtil.showError(error) else DialogUtil.showError()
                }
            }
            else -> Timber.w("SignInCallback: no case for kind %d", kind)
        }
    }
}
