package com.syrino.android.app.models.spaces

/** The live spaces this process has been in, by id. */
object Spaces {
    private val liveSpaces = HashMap<Long, LiveSpaceImpl>()

    @JvmStatic
    fun cache(space: LiveSpaceImpl) = synchronized(liveSpaces) { liveSpaces[space.getId()] = space }
}
