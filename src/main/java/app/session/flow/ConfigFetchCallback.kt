package app.session.flow

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber

/** The boot step after the app config fetch: finishes the boot, or shows why it can't. */
class ConfigFetchCallback(
    val handler: SubscriptionHandler?,
    val onRerouted: MNConsumer<Boolean>,
) : MNConsumer<AppSessionResult>, Serializable
{
    @Throws(Throwable::class)
    override fun acceptThrows(value: AppSessionResult)
    {
        if (value.isSuccess)
        {
            App.finishBoot(handler, onRerouted)
            return
        }

        // A failure shows the upgrade prompt (HTTP 426) or the terminal failure screen (maintenance,
        // HTTP 503, is shown by NetworkPresenter); either way the UI moved away from the boot screen.
        val error = value.error
        Timber.e("Boot Halted: App Config Unavailable: ${error?.message}")
        when
        {
            error?.isStatus(426) == true -> App.beginUpgradeRequired(error.message.orEmpty())
            else -> App.beginTerminalFailure(error?.message.orEmpty())
        }
        FirebaseUtils.cancelMonitor(FirebaseUtils.MeasureType.APP_LAUNCH_TIME)
        onRerouted.accept(true)
    }
}
