package com.syrino.android.features.midetec.api

import com.syrino.android.app.events.Event

/** Sent on the app event bus when a flex space's conversation screen was shown ([isVisible]) or hidden. */
class FlexSpaceConversationVisibilityChangedEvent(val isVisible: Boolean) : Event()
