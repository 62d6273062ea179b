package app.session.flow

import com.google.gson.JsonObject
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.legacy.BroadcastUtil
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** Fetches the first page of the current network's feed, then runs [action] whatever the outcome. */
class FeedFetchTask(
    val action: MNAction?,
    /** Unused: callers pass null. */
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        NetworkPresenter.getFeed(
                MBApplication.getMainActivity(),
                Network.current().id,
                MNConsumer<JsonObject> {
                    Timber.d("Feed Fetched")
                    BroadcastUtil.sendLocalBroadcast("event:data:feed_refresh")
                    MNCallback.safeInvoke(action)
                },
                // The content fetch waits for this task but has no error path, so a failure also
                // ends with the action.
                MNConsumer<CommandError> { error ->
                    Timber.w("Could not fetch the feed: ${error.message}")
                    MNCallback.safeInvoke(action)
                })
    }
}
