package com.syrino.android.data.models.people

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.ListData
import java.io.Serializable
import kotlinx.coroutines.CompletableDeferred

/** Whether member [memberId] is online now, and the members online like them once fetched. */
class MemberPresence : Serializable {
    @SerializedName("member_id")
    var memberId: Long = 0

    @SerializedName("is_online")
    var isOnline: Boolean = false

    /** The members online now who are like this one; empty until fetched. */
    var onlineLike: List<MemberPresence> = emptyList()

    companion object {
        /** Keeps the fetched [data] as [presence]'s online-like members and completes [done] with them. */
        @JvmStatic
        fun onOnlineLikeFetched(presence: MemberPresence, done: CompletableDeferred<Any?>, data: ListData<MemberPresence>) {
            presence.onlineLike = data.items
            done.complete(data.items)
        }
    }
}
