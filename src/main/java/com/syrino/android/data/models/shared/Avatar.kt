package com.syrino.android.data.models.shared

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Person
import java.io.Serializable

/** An avatar image shown for someone, with the member it belongs to (an empty one when none). */
class Avatar(
    val url: String? = null,
    val person: Person = Person(PersonThinData()),
) : Serializable
{
    /** Whether the avatar follows the member's presence as it changes (its indicator mode). */
    var updateTrackingMode: Boolean = false

    /** What the member has in common with the user, as the backend words it; null until fetched. */
    var similarities: String? = null

    companion object
    {
        /** The avatar of the member [data]. */
        @JvmStatic
        fun createForPerson(data: PersonThinData): Avatar = Avatar(data.avatarUrl, Person.create(data))
    }
}
