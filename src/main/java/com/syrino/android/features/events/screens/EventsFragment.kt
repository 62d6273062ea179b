package com.syrino.android.features.events.screens

/** The events of a network, filtered: [EventsList]. */
typealias EventsFragment = EventsList
