package com.syrino.android.features.content.composer.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.network.CommandError
import app.badges.ViewClickListener
import com.syrino.android.data.models.MemberMention
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/** Lists the members the user can mention while writing, by full name; [subscriptionContext] owns their search. */
class MentionMemberAdapter(val subscriptionContext: SubscriptionHandler? = null) : RecyclerView.Adapter<MentionMemberAdapter.MemberViewHolder>() {

    private val members = mutableListOf<MemberMention>()

    /** Gets the member the user picks. */
    var onMentionSelected: com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.data.models.MemberMention>? = null

    /** Lists [found], the members matching the latest search. */
    fun setMembers(found: List<MemberMention>) {
        members.clear()
        members.addAll(found)
        notifyDataSetChanged()
    }

    /** Ends a failed member search; the members listed before stay. */
    fun onFetchFail(error: CommandError) {
        Timber.w("Member search for mentions failed: %s", error.message)
    }

    override fun getItemCount(): Int = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder =
        MemberViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.nameView.text = members[position].name
        holder.nameView.setOnClickListener(ViewClickListener(this, members[position], 12))
    }

    class MemberViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)
}
