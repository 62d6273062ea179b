package com.syrino.android.data.models

import java.io.Serializable

/** An event as a feed card shows it. Times are ISO 8601. */
class Event(
    val id: Long = 0L,
    val title: String = "",
    val startsAt: String = "",
    val endsAt: String = "",
    /** The event repeats, so actions can apply to one instance or to all. */
    val isRecurring: Boolean = false,
    /** Members can answer whether they attend. */
    val rsvpEnabled: Boolean = false,
) : Serializable
