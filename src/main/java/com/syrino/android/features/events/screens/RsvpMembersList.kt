package com.syrino.android.features.events.screens

import com.syrino.android.ui.fragments.MBFragment

/** The members who answered an event's RSVP. */
class RsvpMembersList : MBFragment() {

    companion object
}
