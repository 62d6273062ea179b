package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

/** Sent on the app event bus when an attendee of the live space went back to watching. */
object LiveSpaceAttendeeSelfDemotedEvent : Event()
