package com.syrino.android.features.events.api

/** A member's answer to an event invitation; NONE when they have not answered. */
enum class RsvpResponse {
    YES,
    MAYBE,
    NO,
    NONE,
}
