package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.SwitchActionRunner
import com.syrino.android.app.component.searchbar.SearchBarComponent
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

    /** The search field above the list. */
    val searchBar = SearchBarComponent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView((searchBar.createView(context) as EditText).apply {
                doAfterTextChanged { SwitchActionRunner(this@InviteContactsFragment, searchBar.model, 24).run() }
            })
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = inviteContactsListAdapter
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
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
