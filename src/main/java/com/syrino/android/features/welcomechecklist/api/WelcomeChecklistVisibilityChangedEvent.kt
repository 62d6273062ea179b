package com.syrino.android.features.welcomechecklist.api

import com.syrino.android.app.events.Event

/** Sent on the app event bus when the welcome checklist was shown ([isVisible]) or hidden. */
class WelcomeChecklistVisibilityChangedEvent(val isVisible: Boolean) : Event()
