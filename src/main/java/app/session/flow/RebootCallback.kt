package app.session.flow

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** The reboot step after the app config fetch, picked by [selector] (0: App.reboot). */
class RebootCallback(
    val handler: SubscriptionHandler,
    val onResult: MNConsumer<Boolean>,
    val showError: Boolean,
    val selector: Int,
) : MNConsumer<AppSessionResult>, Serializable
{
    @Throws(Throwable::class)
    override fun acceptThrows(value: AppSessionResult)
    {
        // 0: a loaded config continues with the initial fetch, whose outcome goes to onResult; a
        // failure is shown when showError is set, and onResult gets false.
        when (selector)
        {
            0 ->
            {
                if (value.isSuccess)
                {
                    Timber.d("Rebooting: App Config Loaded")
                    App.initialFetch(handler, onResult)
                    return
                }

                Timber.e("Reboot Failed: ${value.error?.message}")
                val error = value.error
                if (showError && error != null) DialogUtil.showError(error)
                onResult.accept(false)
            }
            else ->
            {
                Timber.e("RebootCallback: unknown selector $selector")
                onResult.accept(false)
            }
        }
    }
}
