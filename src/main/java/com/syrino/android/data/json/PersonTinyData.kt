package com.syrino.android.data.json

/** The smallest form of a member: just its id. */
interface PersonTinyData
{
    val id: Long
}
