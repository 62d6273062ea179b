package com.syrino.android.data.models.query

import java.io.Serializable

/** How a member list is narrowed: the backend's filter key, e.g. "hosts_moderators" or "instructors". */
class MemberQueryOptions private constructor(val filter: String) : Serializable
{
    /** The options as request parameters. */
    fun toParams(): Map<String, Any?> = mapOf("filter" to filter)

    companion object
    {
        @JvmStatic
        fun create(filter: String): MemberQueryOptions = MemberQueryOptions(filter)
    }
}
