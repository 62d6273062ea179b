package com.syrino.android.app.models.spaces.api

import com.syrino.android.data.models.Tag
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.features.live.data.LiveSpaceData
import java.io.Serializable

/** A live audio/video room of the network: who is watching it and how many speakers can still be invited. */
class LiveSpace(val id: Long) : Serializable {

    /** The member who started the live space. */
    var creatorId: Long = 0

    /** How many members are watching without speaking. */
    var viewerCount: Int = 0

    /** How many more speakers the host may invite. */
    var remainingInviteCount: Int = 0

    /** The video's width over its height. */
    var aspectRatio: Float = 16f / 9f

    val isPortrait: Boolean
        get() = aspectRatio < 1f

    /** The space the live space is held in. */
    var parentTag: Tag = Tag()

    /** The address of the live video stream. */
    var url: String = ""

    /** Who is in the live space, with their roles. */
    val participantPresence = com.syrino.android.features.live.models.ParticipantPresence()

    val hasViewers: Boolean
        get() = viewerCount > 0

    val hasRemainingInvites: Boolean
        get() = remainingInviteCount > 0

    companion object {
        /** The known live space for [data] (made and cached the first time), with its creator from [data]. */
        @JvmStatic
        fun getOrCreate(data: LiveSpaceData): LiveSpace =
            (Spaces.liveSpace(data.id) ?: Spaces.cache(LiveSpace(data.id))).apply { creatorId = data.creatorId }
    }
}
