package com.syrino.android.features.events.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.runnables.DispatchAction
import com.syrino.android.R
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.fragments.MBFragment

/**
 * The members who answered an event's RSVP, one list per answer (Going, Maybe, Not going), with the host's
 * "More" menu (DispatchAction 5); [requestId] is the page request in flight.
 */
class RsvpMembersFragment : MBFragment() {
    var requestId: String? = null

    /** The list shown (one per RSVP answer), when there is one. */
    val currentChildFragment: androidx.fragment.app.Fragment?
        get() = if (isAdded) childFragmentManager.fragments.lastOrNull() else null

    /** The event card the "more" menu acts on. */
    lateinit var menuAnchor: com.syrino.android.features.feed.models.EventCard

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        menuAnchor = Feed.getPostCard(requireArguments().getLong("post_id")) as com.syrino.android.features.feed.models.EventCard
        val lists = FrameLayout(context).apply { id = View.generateViewId() }
        val tabs = LinearLayout(context)
        mapOf(RsvpResponse.YES to R.string.rsvp_yes, RsvpResponse.MAYBE to R.string.rsvp_maybe, RsvpResponse.NO to R.string.rsvp_no).forEach { (answer, label) ->
            tabs.addView(Button(context).apply {
                setText(label)
                setOnClickListener {
                    childFragmentManager.beginTransaction().replace(lists.id, RsvpMembersList.create(menuAnchor).apply { rsvpType = answer }).commitNow()
                }
            })
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.post_menu_manage_attendees) })
            addView(TextView(context).apply { setText(R.string.post_menu_more); setOnClickListener { DispatchAction(this@RsvpMembersFragment, 5).run() } })
            addView(tabs)
            addView(lists)
            // The members going are listed first.
            post { tabs.getChildAt(0).performClick() }
        }
    }

    companion object {
        /** The members list of the event posted as [card]. */
        fun create(card: PostCard) = RsvpMembersFragment().apply { arguments = bundleOf("post_id" to card.postId) }
    }
}
