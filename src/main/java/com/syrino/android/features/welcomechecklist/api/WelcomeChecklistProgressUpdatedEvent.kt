package com.syrino.android.features.welcomechecklist.api

import com.syrino.android.app.events.Event

/** Sent on the app event bus when the user's progress on the welcome checklist changed. */
class WelcomeChecklistProgressUpdatedEvent : Event()
