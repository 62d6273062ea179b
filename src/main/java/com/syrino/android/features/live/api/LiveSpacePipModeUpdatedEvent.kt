package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

/** Sent on the app event bus when a live space entered or left picture-in-picture mode. */
class LiveSpacePipModeUpdatedEvent(val isInPipMode: Boolean) : Event()
