package com.syrino.android.extensions

import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.events.EventBus

/** The bus navigation commands travel on, as a screen sees it. */
val LifecycleOwner.navigationBus: EventBus
    get() = EventBus.navigation
