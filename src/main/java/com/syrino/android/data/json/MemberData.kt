package com.syrino.android.data.json

import java.io.Serializable

/** A member in a member list, as the backend sends it; MemberData() is the empty member (id 0). */
open class MemberData : PersonThinData(), Serializable
{
    /** True unless this is the empty member. */
    fun isNotEmpty(): Boolean = id != 0L
}
