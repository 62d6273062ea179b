/*
 * Shows the members going to an event in a scrolling list. create puts the event in the fragment's
 * arguments, and event reads it back. onCreateView adds a header, asks the backend for members who
 * answered YES for the event's current occurrence, and returns the scroll view at once. Rows are
 * added to the same list when the reply comes; a failure shows an error dialog instead.
 */
package com.syrino.android.features.feed.components.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

/** The list of the members who answered that they go to an event; a tap on one opens their profile. */
class GoingRsvpDialog : MBDialog() {

    /**
     * Null when there are no arguments or the stored value is not an Event.
     */
    val event: Event?
        get() = arguments?.getSerializable(KEY_EVENT) as? Event

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val pad = resources.getDimensionPixelSize(R.dimen.settings_button_padding)
        list.addView(TextView(context).apply { setText(R.string.members_going); setPadding(pad, pad, pad, pad) })
        // Without an event, no members are asked for, and the bare list with only its header is
        // returned, not wrapped in a ScrollView.
        val event = event ?: return list
        // Only page 1 is requested, so at most PAGE_SIZE members (100) are ever listed.
        NetworkPresenter.getEventMembersByRSVP(this, event.id, RsvpResponse.YES, 1, PAGE_SIZE, event.currentInstance.index,
            MNConsumer { page ->
                page.users.forEach { user ->
                    list.addView(TextView(context).apply {
                        text = user.fullName
                        setPadding(pad, pad / 2, pad, pad / 2)
                        // The dialog is closed before the profile is opened.
                        setOnClickListener { close(); sendNavigationCommand(NavigateToProfile(user.id)) }
                    })
                }
            },
            MNConsumer { DialogUtil.showError(it) })
        // The list is already filled with its header here. Member rows arrive later and appear
        // inside this ScrollView because the callback adds them to the same list object.
        return ScrollView(context).apply { addView(list) }
    }

    companion object {
        private const val KEY_EVENT = "event"
        private const val PAGE_SIZE = 100

        @JvmStatic
        fun create(event: Event): GoingRsvpDialog = GoingRsvpDialog().apply {
            // The event goes through a Bundle as a Serializable, so it can be read back after the
            // fragment is recreated.
            arguments = Bundle().apply { putSerializable(KEY_EVENT, event) }
        }
    }
}
