package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.invite.adapters.InviteContactsListAdapter
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.ui.fragments.MBFragment

/** The user's phone contacts to invite, filtered by a search (SwitchActionRunner 24). */
class InviteContactsFragment : MBFragment()
{
    /** Every contact, deduplicated and sorted by name. */
    val contactList = ArrayList<ContactBody>()

    val inviteContactsListAdapter = InviteContactsListAdapter(Contacts.create(contactList))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = inviteContactsListAdapter
        }

    companion object
    {
        /** The list of [contacts], as given. */
        @JvmStatic
        fun create(contacts: List<ContactBody>) = InviteContactsFragment().apply {
            contactList.addAll(contacts)
            inviteContactsListAdapter.updateSource(Contacts.create(contactList))
        }
    }
}
