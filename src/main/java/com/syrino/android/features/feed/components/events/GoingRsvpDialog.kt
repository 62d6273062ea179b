package com.syrino.android.features.feed.components.events

import android.os.Bundle
import com.syrino.android.data.models.Event
import com.syrino.android.ui.dialogs.MBDialog

/** The list of the members who answered that they go to an event. */
class GoingRsvpDialog : MBDialog() {

    val event: Event?
        get() = arguments?.getSerializable(KEY_EVENT) as? Event

    companion object {
        private const val KEY_EVENT = "event"

        @JvmStatic
        fun create(event: Event): GoingRsvpDialog = GoingRsvpDialog().apply {
            arguments = Bundle().apply { putSerializable(KEY_EVENT, event) }
        }
    }
}
