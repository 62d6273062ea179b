package app.actions

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Tells the screens that show the private chat setting that the user's setting was saved. */
object PrivateChatSettingsUpdate {

    private val updates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Every saved change of the setting; collectors re-read it from the current user. */
    @JvmStatic
    val events: SharedFlow<Unit> = updates.asSharedFlow()

    /** Announces that the setting was saved. */
    suspend fun emit() {
        updates.emit(Unit)
    }
}
