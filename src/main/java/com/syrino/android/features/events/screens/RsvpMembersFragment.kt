package com.syrino.android.features.events.screens

import com.syrino.android.ui.fragments.MBFragment

/** The members who answered an event's RSVP; [requestId] is the page request in flight. */
class RsvpMembersFragment : MBFragment() {
    var requestId: String? = null
}
