package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.OwnableSpace

/** The spaces the app has seen, by id. */
object Spaces {
    private val known = HashMap<Long, OwnableSpace>()

    /** Keeps [space] (replacing an older copy) and gives it back. */
    @JvmStatic
    fun <T : OwnableSpace> cache(space: T): T = space.also { known[it.id] = it }
}
