package com.syrino.android.features.notifications.api

import com.syrino.android.app.events.Event

/**
 * Sent on the app event bus when the user's notifications changed; [forceUpdateView] asks the
 * notification view to redraw even if its count did not change.
 */
class NotificationUpdateEvent(val forceUpdateView: Boolean = false) : Event()
