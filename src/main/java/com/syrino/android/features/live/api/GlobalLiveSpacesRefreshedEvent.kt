package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

/** Sent on the app event bus when the whole list of the network's live spaces was fetched again. */
class GlobalLiveSpacesRefreshedEvent : Event()
