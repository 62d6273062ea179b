package com.syrino.android.app.models.spaces

import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.models.ParticipantPresence
import java.io.Serializable

/** A live space this member is in: its data and who attends it. */
class LiveSpaceImpl(val data: LiveSpaceData) : Serializable {
    private val presence = ParticipantPresence()

    fun getId(): Long = data.id

    fun getParticipantPresence(): ParticipantPresence = presence
}
