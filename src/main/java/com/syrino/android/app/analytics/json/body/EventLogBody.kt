package com.syrino.android.app.analytics.json.body

import java.io.Serializable

/** One usage event: [action] on object [objectId] of [objectType], in space [spaceId] or group [groupId]. */
data class EventLogBody(
    val name: String,
    val action: String,
    val objectType: String,
    val objectId: String,
    val spaceId: Long? = null,
    val groupId: Long? = null,
) : Serializable
