package com.syrino.android.data.json

import java.io.Serializable

/**
 * The name a network gives to one kind of thing (a "silo"), e.g. what it calls its spaces ("FlexSpace")
 * or a kind of post, in singular and plural.
 */
class SiloData : Serializable
{
    /** Which thing is named, e.g. "FlexSpace" or a post prompt type. */
    var key: String = ""

    var singular: String = ""

    var plural: String = ""

    enum class SiloPart
    {
        SINGULAR,
        PLURAL,
    }

    fun get(part: SiloPart): String = when (part)
    {
        SiloPart.SINGULAR -> singular
        SiloPart.PLURAL -> plural
    }
}
