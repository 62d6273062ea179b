package pusher

import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Suspend block run for a Pusher event of the network: it has [listener] fetch the network again. */
class PusherEventCoroutine(
    private val listener: NetworkPusherEventListener,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listener.refreshNetwork()
    }
}
