package com.syrino.android.data.models

import com.syrino.android.data.json.PersonThinData
import java.io.Serializable

/** A member suggested for a mention while writing. */
class MemberMention(val id: Long, val name: String) : Serializable {
    constructor(person: PersonThinData) : this(person.id, person.fullName)

    fun getFullName(): String = name
}
