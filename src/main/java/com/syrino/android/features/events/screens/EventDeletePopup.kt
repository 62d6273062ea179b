package com.syrino.android.features.events.screens

import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.dialogs.MBDialog

/** Asks before event [eventCard] is deleted. */
class EventDeletePopup(val eventCard: EventCard) : MBDialog()
