package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace

/** The spaces the app has seen, by id, and the live spaces this process has been in. */
object Spaces {
    private val known = HashMap<Long, OwnableSpace>()
    private val liveSpaces = HashMap<Long, LiveSpaceImpl>()
    private val liveSpaceModels = HashMap<Long, LiveSpace>()

    /** Keeps [space] (replacing an older copy) and gives it back. */
    @JvmStatic
    fun <T : OwnableSpace> cache(space: T): T = space.also { known[it.id] = it }

    @JvmStatic
    fun cache(space: LiveSpaceImpl) = synchronized(liveSpaces) { liveSpaces[space.getId()] = space }

    @JvmStatic
    fun cache(space: LiveSpace): LiveSpace = synchronized(liveSpaceModels) { space.also { liveSpaceModels[it.id] = it } }

    /** The live space with [id] that was cached, if any. */
    @JvmStatic
    fun liveSpace(id: Long): LiveSpace? = synchronized(liveSpaceModels) { liveSpaceModels[id] }
}
