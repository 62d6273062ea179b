package com.syrino.android.features.feed.components.events

/** Redraws the event's information after the user's answer changed. */
internal fun EventInfoComposite.updateRsvpInfo() {
    markDirty()
}

/** Tells the card showing the event that the user's answer, and so their reminder of it, changed. */
internal fun EventInfoComposite.updateReminder() {
    app.dispatch.EventInfoSupplier(this, 4)()
}
