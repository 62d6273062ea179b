package app.dialogs

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import java.io.Serializable
import timber.log.Timber

/**
 * Runs when an error dialog shown over [fragment] is dismissed. [kind] 1: sending the password
 * reset failed, so the onboarding goes back to the screen asking for the email.
 */
class ErrorDialogCallback(
    @JvmField val fragment: ExternalForgotPasswordSendingFragment,
    @JvmField val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        Timber.d("Error dialog dismissed (%d) on %s", kind, fragment.javaClass.simpleName)
        ExternalOnboarding.navigator.goBack()
    }
}
