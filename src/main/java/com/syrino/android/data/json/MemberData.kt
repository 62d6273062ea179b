package com.syrino.android.data.json

import com.syrino.android.data.models.User
import java.io.Serializable

/** A member in a member list, as the backend sends it; MemberData() is the empty member (id 0). */
open class MemberData : PersonThinData(), Serializable
{
    /** True unless this is the empty member. */
    fun isNotEmpty(): Boolean = id != 0L

    /** True for the people explorer's placeholder avatar (no member). */
    var isPlaceholder: Boolean = false

    /** True when this is the signed-in user. */
    fun isCurrentUser(): Boolean = User.hasCurrent() && User.current().id == id
}
