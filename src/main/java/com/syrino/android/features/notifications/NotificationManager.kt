package com.syrino.android.features.notifications

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import timber.log.Timber

/** The current user's notifications: forgets them on sign-out or switch, reloads them on request. */
object NotificationManager {

    /** Forgets the loaded notifications. None are held yet: loading them from the server is not ported. */
    @JvmStatic
    fun clear() {
        Timber.d("Clearing notifications")
    }

    /** Reloads the notifications, then runs [onComplete]. */
    @JvmStatic
    @JvmOverloads
    fun refresh(onComplete: MNAction? = null) {
        Timber.d("Refreshing notifications")
        MNCallback.safeInvoke(onComplete)
    }
}
