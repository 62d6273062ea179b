package com.syrino.android.features.notifications

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

/** The current user's notifications: forgets them on sign-out or switch, reloads them on request. */
object NotificationManager {

    /** The loaded notifications, newest first; screens reading them are redrawn when they change. */
    @JvmStatic
    val items: SnapshotStateList<NotificationData> = mutableStateListOf()

    /** Forgets the loaded notifications. */
    @JvmStatic
    fun clear() {
        Timber.d("Clearing notifications")
        items.clear()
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

    /** Takes [list] as the loaded notifications, then completes [deferred] with them. */
    @JvmStatic
    fun completeWithNotifications(deferred: kotlinx.coroutines.CompletableDeferred<Any?>, list: com.syrino.android.data.json.ListData<*>) {
        items.clear()
        items.addAll(list.items.filterIsInstance<NotificationData>())
        broadcastNotificationUpdate()
        deferred.complete(com.syrino.android.data.result.SimpleResult.Success(list))
    }

    /** Marks notification [id] read, here and on the server. */
    @JvmStatic
    fun markNotificationAsRead(id: Long) {
        Timber.d("Marking notification %d as read", id)
        val index = items.indexOfFirst { it.id == id }
        if (index >= 0) items[index] = items[index].apply { isRead = true }
        NetworkPresenter.markNotificationRead(null, id, MNConsumer { }, MNConsumer { Timber.w("Notification %d not marked read: %s", id, it.message) })
        broadcastNotificationUpdate()
    }

    /** Reloads the notifications of the current network, then runs [onComplete] (also when the load fails). */
    @JvmStatic
    @JvmOverloads
    fun refresh(onComplete: MNAction? = null) {
        Timber.d("Refreshing notifications")
        if (!Network.hasCurrent()) return MNCallback.safeInvoke(onComplete)
        NetworkPresenter.getNotifications(null, Network.current().id, MNConsumer { list ->
            items.clear()
            items.addAll(list.items)
            broadcastNotificationUpdate()
            MNCallback.safeInvoke(onComplete)
        }, MNConsumer {
            Timber.w("Notifications not loaded: %s", it.message)
            MNCallback.safeInvoke(onComplete)
        })
    }
}
