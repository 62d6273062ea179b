package com.syrino.android.features.live.models

import com.syrino.android.features.live.constants.LiveBroadcastRole
import java.io.Serializable

/** Who is in a live space, as the video-call service last reported, with their roles. */
class ParticipantPresence : Serializable {
    val attendees = ArrayList<LiveAttendeeAvatar>()

    /** Puts [avatar] in (in place of its earlier entry) with [role]. */
    fun addWithRole(avatar: LiveAttendeeAvatar, role: LiveBroadcastRole) {
        avatar.role = role
        attendees.removeAll { it.id == avatar.id }
        attendees.add(avatar)
    }

    private var term: String = ""

    /** Narrows [shownAttendees] to the names holding [searchTerm]. */
    fun setSearchTerm(searchTerm: String) {
        term = searchTerm
    }

    val shownAttendees: List<LiveAttendeeAvatar>
        get() = attendees.filter { it.person.fullName.contains(term, ignoreCase = true) }
}
