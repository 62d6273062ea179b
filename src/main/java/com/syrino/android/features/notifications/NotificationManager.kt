package com.syrino.android.features.notifications

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

/** The current user's notifications: forgets them on sign-out or switch, reloads them on request. */
object NotificationManager {

    /** Forgets the loaded notifications. None are held yet: loading them from the server is not ported. */
    @JvmStatic
    fun clear() {
        Timber.d("Clearing notifications")
    }

    private val updates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Signals every change of the notifications; screens showing them collect it to refresh. */
    @JvmStatic
    val notificationUpdates: SharedFlow<Unit> = updates.asSharedFlow()

    /** Tells the screens showing notifications that they changed. */
    @JvmStatic
    fun broadcastNotificationUpdate() {
        updates.tryEmit(Unit)
    }

    /** Marks notification [id] read. None are held yet (see [clear]), so only the screens are told. */
    @JvmStatic
    fun markNotificationAsRead(id: Long) {
        Timber.d("Marking notification %d as read", id)
        broadcastNotificationUpdate()
    }

    /** Reloads the notifications, then runs [onComplete]. */
    @JvmStatic
    @JvmOverloads
    fun refresh(onComplete: MNAction? = null) {
        Timber.d("Refreshing notifications")
        MNCallback.safeInvoke(onComplete)
    }
}
