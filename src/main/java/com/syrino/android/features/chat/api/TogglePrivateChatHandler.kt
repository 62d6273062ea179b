package com.syrino.android.features.chat.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Passes on changes of the current user's private chat preference (whether members may message
 * them privately) to the screens that show it.
 */
class TogglePrivateChatHandler {

    /**
     * Calls [onEvent] with each new preference for as long as [owner]'s lifecycle lasts.
     */
    fun subscribeToEvent(owner: LifecycleOwner, onEvent: (Boolean) -> Unit) {
        owner.lifecycleScope.launch {
            events.collect { canChatPrivately -> onEvent(canChatPrivately) }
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
