/*
 * Reacts to a dialog being dismissed in one of two modes, fixed by the constructor used. The first
 * constructor takes SSO credentials and an error consumer. On dismiss it reads the token from the
 * intent and either stores it on the credentials and runs the action, or reports an SSO failure.
 * The second takes two shared boolean refs and runs the action only when those flags allow it.
 */
package app.session.flow

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import kotlin.jvm.internal.Ref
import timber.log.Timber
import java.io.Serializable

// Mode 0 handles the SSO dialog result, mode 1 runs the action depending on two flags.
class SsoDismissListener : OnDialogDismissListener
{
    val mode: Int
    val source: Any
    val runnable: MNAction
    // Typed as Serializable so it can hold the error consumer in mode 0 and the ssoCancelled ref
    // in mode 1.
    val callback: Serializable

    constructor(
        credentials: ExternalUserCredentials,
        runnable: MNAction,
        callback: MNConsumer<*>
    )
    {
        mode = 0
        source = credentials
        this.runnable = runnable
        this.callback = callback
    }

    // Ref.BooleanRef boxes a mutable boolean, so flags changed after construction are read at
    // dismiss time.
    constructor(
        isTracking: Ref.BooleanRef,
        ssoCancelled: Ref.BooleanRef,
        runnable: MNAction
    )
    {
        mode = 1
        source = isTracking
        callback = ssoCancelled
        this.runnable = runnable
    }

    override fun onDismiss(intent: Intent?) {

        when (mode) {
            0 ->
            {
                val ssoResponse = ExternalSSOAuthDialog.parseMuatToken(intent)

                if (ExternalSSOAuthDialog.isSuccessfulResult(intent) && ssoResponse!!.isNotEmpty())
                {
                    Timber.d("SSO Authorization Successful")

                    (source as ExternalUserCredentials).apply {
                        // The email, password and external credentials are cleared before the
                        // token is stored, so among these only the token remains set.
                        clearEmail()
                        clearPassword()
                        clearExternalCredentials()
                        mobileUserAccessToken = ssoResponse
                    }

                    MNCallback.safeInvoke(runnable)
                }
                else
                {
                    Timber.w("SSO Authorization Failed")

                    if (ssoResponse!!.isEmpty())
                    {
                        Timber.w("SSO Authorization Missing MUAT!")
                    }

                    MNCallback.safeInvoke(callback as MNConsumer<Any?>, CommandError.ssoFailure())
                }
            }

            else ->
            {
                // The action runs when tracking is on or SSO was not cancelled. For example,
                // isTracking false with ssoCancelled true skips it, while any other combination
                // runs it.
                if ((source as Ref.BooleanRef).element || !(callback as Ref.BooleanRef).element)
                {
                    MNCallback.safeInvoke(runnable)
                }
            }
        }
    }
}
