package com.syrino.android.features.chat.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.actions.PrivateChatSettingsUpdate
import com.syrino.android.app.events.EventBus
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.TogglePrivateChatEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Passes on changes of the current user's private chat preference (whether members may message
 * them privately) to the screens that show it: changes announced here, and each save of the
 * setting (PrivateChatSettingsUpdate), with the user's setting as it then is, and the switches
 * the realtime channel reports (TogglePrivateChatEvent on the app's event bus).
 */
class TogglePrivateChatHandler {

    /**
     * Calls [onEvent] with each new preference for as long as [owner]'s lifecycle lasts.
     */
    fun subscribeToEvent(owner: LifecycleOwner, onEvent: (Boolean) -> Unit) {
        owner.lifecycleScope.launch {
            merge(
                events,
                PrivateChatSettingsUpdate.events.map { User.hasCurrent() && User.current().isPrivateChatEnabled },
                EventBus.app.subscribe().filterIsInstance<TogglePrivateChatEvent>().map { it.enabled },
            ).collect { canChatPrivately -> onEvent(canChatPrivately) }
        }
    }

    /** Tells the subscribers that the preference is now [canChatPrivately]. */
    fun onToggled(canChatPrivately: Boolean) {
        events.tryEmit(canChatPrivately)
    }

    private companion object {
        val events = MutableSharedFlow<Boolean>(extraBufferCapacity = 16)
    }
}
