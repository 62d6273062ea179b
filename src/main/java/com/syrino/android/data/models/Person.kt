package com.syrino.android.data.models

import com.syrino.android.data.json.PersonThinData
import java.io.Serializable

/** A member of the network, built from the member data the backend sends. */
open class Person(open val data: PersonThinData) : Serializable
{
    val id: Long
        get() = data.id

    val firstName: String
        get() = data.firstName

    val fullName: String
        get() = data.fullName

    /** This member is the signed-in user. */
    val isCurrentUser: Boolean
        get() = User.hasCurrent() && User.current().id == id

    /** A private chat with this member is possible: someone else, who accepts chats and isn't blocked. */
    fun canChatWithCurrentUser(): Boolean =
        !isCurrentUser && data.canChat && !(User.hasCurrent() && User.current().hasBlacklistedMember(id))

    companion object
    {
        @JvmStatic
        fun create(data: PersonThinData): Person = Person(data)
    }
}
