/*
 * Closing the signed-out dialog ends the session through AppSession.terminateSession;
 * App.beginBoot and then onSuccess run only in its result consumer, so the caller goes on once
 * termination reports back. The intent passed to onDismiss is not used.
 */
package app.dispatch3

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/** After the signed-out dialog: ends the expired session, restarts the boot, then runs [onSuccess]. */
class SignedOutDismissCallback(
    val handler: SubscriptionHandler?,
    val onSuccess: MNAction,
) : OnDialogDismissListener
{
    override fun onDismiss(intent: Intent?)
    {
        Timber.d("Signed Out Dialog Dismissed. Ending Session...")
        AppSession.terminateSession(handler, false, MNConsumer<AppSessionResult> {
            // Runs whatever the AppSessionResult says, since the result is never read; the boot
            // begins before onSuccess runs.
            App.beginBoot()
            onSuccess.run()
        })
    }
}
