/*
 * Error consumer for creating the paid membership after sign-up: it logs the failure together with
 * kind and passes the same CommandError on to the SignUpErrorConsumer.
 */
package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import signup.SignUpErrorConsumer
import java.io.Serializable
import timber.log.Timber

/** Creating the paid membership after sign-up failed ([kind] 0): [onError] shows it on [model]'s screen. */
class SignUpFlowHandler(val model: ExternalNetworkJoinSignUpFragmentModel, val onError: SignUpErrorConsumer, val kind: Int)
    : MNConsumer<CommandError>, Serializable
{
    override fun acceptThrows(value: CommandError)
    {
        Timber.w("Creating the membership failed (%d): %s", kind, value.message)
        // The error goes on unchanged, so onError chooses what the screen shows.
        onError.accept(value)
    }
}
