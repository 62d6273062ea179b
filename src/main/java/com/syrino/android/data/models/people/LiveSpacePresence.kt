package com.syrino.android.data.models.people

import java.io.Serializable
import kotlinx.coroutines.CompletableDeferred

/** Who is present in live space [liveSpaceId]; [presences] once fetched. */
class LiveSpacePresence(val liveSpaceId: Long) : Serializable {
    var presences: List<MemberPresence> = emptyList()

    companion object {
        /** Keeps the fetched [presences] in [space] and completes [done] with them. */
        @JvmStatic
        fun onPresencesFetched(space: LiveSpacePresence, done: CompletableDeferred<Any?>, presences: List<MemberPresence>) {
            space.presences = presences
            done.complete(presences)
        }
    }
}
