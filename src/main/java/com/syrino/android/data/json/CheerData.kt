package com.syrino.android.data.json

import com.syrino.android.data.models.User
import java.io.Serializable

/** A cheer a member gave, as the backend sends it: who gave it. */
class CheerData : Serializable
{
    var id: Long = 0L

    /** When the cheer was given (ISO 8601). */
    var createdAt: String = ""

    var user: PersonThinData = PersonThinData()

    /** True when the signed-in user gave this cheer. */
    val isCurrentUserCheer: Boolean
        get() = User.hasCurrent() && User.current().id == user.id
}
