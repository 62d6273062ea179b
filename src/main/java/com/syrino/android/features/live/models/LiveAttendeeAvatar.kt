package com.syrino.android.features.live.models

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Person
import com.syrino.android.features.live.constants.LiveBroadcastRole
import java.io.Serializable

/** An attendee of a live space's meeting: its attendee id, member and role. */
class LiveAttendeeAvatar : Serializable {
    var id: String = ""
    var role: LiveBroadcastRole = LiveBroadcastRole.VIEWER
    @SerializedName("person") var personData: PersonThinData = PersonThinData()

    val person: Person get() = Person(personData)
}
