package com.syrino.android.features.events.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

/** The members who answered an event's RSVP, for one occurrence of the event. */
class RsvpMembersList : MBFragment() {

    /** The event's card, as given to [create]. */
    val card: EventCard
        get() = requireArguments().getSerializable(ARG_CARD) as EventCard

    /** The occurrence whose answers are listed. */
    var instanceIndex: Int = 0
        private set

    /** The answer whose members are listed. */
    var rsvpType: RsvpResponse = RsvpResponse.YES

    /** Gets the occurrence chosen when it changes. */
    var getTimeframeChanged: MNConsumer<Int>? = null

    fun updateInstance(index: Int) {
        instanceIndex = index
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }.also { refreshList() }

    /** Fetches the members who gave [rsvpType] to the occurrence and lists their names. */
    fun refreshList() {
        NetworkPresenter.getEventMembersByRSVP(this, card.event.id, rsvpType, 1, PAGE_SIZE, instanceIndex.toString(),
            MNConsumer { data ->
                val list = view as? LinearLayout ?: return@MNConsumer
                list.removeAllViews()
                data.users.forEach { user -> list.addView(TextView(list.context).apply { text = user.fullName }) }
            }, MNConsumer<CommandError> { DialogUtil.showError(it) })
    }

    companion object {
        private const val ARG_CARD = "card"
        private const val PAGE_SIZE = 50

        @JvmStatic
        fun create(card: EventCard) = RsvpMembersList().apply { arguments = Bundle().apply { putSerializable(ARG_CARD, card) } }
    }
}
