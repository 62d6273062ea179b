package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

/** Sent on the app event bus when one of the network's live spaces changed. */
class GlobalLiveSpacesEvent : Event()
