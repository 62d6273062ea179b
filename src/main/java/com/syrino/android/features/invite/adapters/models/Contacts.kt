package com.syrino.android.features.invite.adapters.models

import com.syrino.android.data.json.body.ContactBody
import java.io.Serializable

/** The phone contacts a list shows, in order. */
class Contacts private constructor(val items: List<ContactBody>) : Serializable
{
    companion object
    {
        @JvmStatic
        fun create(contacts: List<ContactBody>): Contacts = Contacts(contacts.toList())
    }
}
