package app.settings.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Fetches the session's network again (e.g. after a membership change); [onRefreshed] gets the result. */
class RefreshRunnable(
    private val handler: SubscriptionHandler?,
    private val onRefreshed: MNConsumer<in AppSessionResult>
) : MNAction {

    override fun runThrows() {
        AppSession.refreshNetwork(handler, onRefreshed)
    }
}
