package app.session.flow

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber

/** The fetch steps of App.initialFetch and App.refresh as ChainedExecutor tasks, picked by [selector]. */
class ChainedTaskAction(
    val handler: SubscriptionHandler,
    val selector: Int,
) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable
{
    override fun accept(first: MNAction, second: MNConsumer<CommandError>)
    {
        val onSuccess = first
        val onError = second
        // 0 fetches the space collections (a failure is skipped, the task is optional in effect),
        // 1 fetches the user, 2 refreshes the app config, 3 refreshes the network, 4 refreshes the
        // user, 5 fetches the network for the session.
        when (selector)
        {
            0 -> Network.current().fetchFlexSpaceCollections(handler, onSuccess, MNConsumer<CommandError> { error ->
                Timber.w("Skipping FlexSpace Collections: ${error.message}")
                onSuccess.run()
            })
            1 -> AppSession.synchronizeUser(handler, toResultConsumer(onSuccess, onError))
            2 -> AppConfig.fetch(handler, toResultConsumer(onSuccess, onError))
            3 -> Network.current().refresh(handler, onSuccess, onError)
            4 -> AppSession.synchronizeUser(handler, toResultConsumer(onSuccess, onError))
            5 -> AppSession.refreshNetwork(handler, toResultConsumer(onSuccess, onError))
            else ->
            {
                Timber.e("ChainedTaskAction: unknown selector $selector")
                onError.accept(CommandError(CommandError.STATUS_NO_RESPONSE, "Unknown task $selector"))
            }
        }
    }

    /** Ends the task with [onSuccess] for a successful result, else with the result's error. */
    private fun toResultConsumer(onSuccess: MNAction, onError: MNConsumer<CommandError>) =
        MNConsumer<AppSessionResult> { result ->
            if (result.isSuccess) onSuccess.run()
            else onError.accept(result.error ?: CommandError(CommandError.STATUS_NO_RESPONSE, "Session step failed: $result"))
        }
}
