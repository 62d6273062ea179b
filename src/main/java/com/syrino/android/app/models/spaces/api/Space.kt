package com.syrino.android.app.models.spaces.api

import java.io.Serializable

/** Anything that is a space: the network itself, or a space inside it. */
interface Space : Serializable
{
    val id: Long

    val name: String

    /** The kind of space, e.g. "network" or "flex_space". */
    val type: String

    /** Passed to screens that look spaces up, as the entry point to them. */
    companion object
}
