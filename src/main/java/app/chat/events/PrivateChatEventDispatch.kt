package app.chat.events

import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.realtime.PrivateChatToggleEvent
import kotlinx.coroutines.CoroutineScope

/** Sends the private chat event on the toggle event's message bus. */
class PrivateChatEventDispatch(
    private val toggleEvent: PrivateChatToggleEvent,
    private val chatEvent: PrivateChatEvent,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The event goes out on the bus held by the toggle event, and any exception thrown by send
     * reaches the caller.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        toggleEvent.bus.send(chatEvent)
    }
}
