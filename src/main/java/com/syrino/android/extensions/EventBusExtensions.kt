package com.syrino.android.extensions

import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.events.EventBus

/** The app-wide event bus, as a screen sees it. */
fun LifecycleOwner.getEventBus(): EventBus = EventBus.app

/** The app-wide event bus, as a screen sees it. */
val LifecycleOwner.eventBus: EventBus
    @JvmName("eventBusOf") get() = getEventBus()
