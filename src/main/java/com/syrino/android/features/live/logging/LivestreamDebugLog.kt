package com.syrino.android.features.live.logging

import com.google.gson.Gson
import timber.log.Timber

/** The live stream's debug log: what happened in which live space. */
object LivestreamDebugLog {
    @JvmStatic
    fun toLivestreamDebug(liveSpaceId: Long, body: Any) =
        Timber.d("Livestream %d %s %s", liveSpaceId, body.javaClass.simpleName, Gson().toJson(body))
}
