package com.syrino.android.features.invite.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.features.invite.adapters.models.Contacts

/** The phone contacts to invite, one row each: the name, then the number. */
class InviteContactsListAdapter(private var source: Contacts) : RecyclerView.Adapter<InviteContactsListAdapter.Holder>()
{
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** Shows [contacts] instead; the caller tells the list which rows changed. */
    fun updateSource(contacts: Contacts)
    {
        source = contacts
    }

    override fun getItemCount() = source.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int)
    {
        val contact = source.items[position]
        holder.text.text = "${contact.name}\n${contact.phone}"
    }
}
