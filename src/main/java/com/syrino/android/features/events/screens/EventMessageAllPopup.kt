package com.syrino.android.features.events.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.dialogs.MBDialog

/**
 * The popup where an event's host writes one message to the members who answered the event with
 * one of [rsvpResponses]; opened [isForDelete], the message announces that the event is deleted.
 */
class EventMessageAllPopup : MBDialog() {

    val eventCard: EventCard?
        get() = arguments?.getSerializable(KEY_EVENT_CARD) as? EventCard

    @Suppress("UNCHECKED_CAST")
    val rsvpResponses: List<RsvpResponse>
        get() = (arguments?.getSerializable(KEY_RSVP_RESPONSES) as? ArrayList<RsvpResponse>).orEmpty()

    val isForDelete: Boolean
        get() = arguments?.getBoolean(KEY_FOR_DELETE) ?: false

    /** For a deletion: whether only this occurrence of a recurring event is deleted. */
    val isSingleOccurrence: Boolean
        get() = arguments?.getBoolean(KEY_SINGLE_OCCURRENCE) ?: false

    /** The message field and Send: the message goes to the chosen members on the backend. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val to = rsvpResponses.joinToString { getString(when (it) { RsvpResponse.MAYBE -> R.string.rsvp_maybe; RsvpResponse.NO -> R.string.rsvp_no; else -> R.string.rsvp_yes }) }
        val field = EditText(context).apply { setHint(R.string.event_message_hint) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = getString(R.string.event_message_to, to) })
            addView(field)
            addView(Button(context).apply {
                setText(R.string.chat_send)
                setOnClickListener {
                    val card = eventCard ?: return@setOnClickListener
                    NetworkPresenter.messageEventAttendees(this@EventMessageAllPopup, card.event.id, rsvpResponses, field.text.toString(),
                        MNAction { close(); ToastUtil.showDefault(R.string.event_message_sent) }, MNConsumer { DialogUtil.showError(it) })
                }
            })
        }
    }

    companion object {
        private const val KEY_EVENT_CARD = "event_card"
        private const val KEY_RSVP_RESPONSES = "rsvp_responses"
        private const val KEY_FOR_DELETE = "for_delete"
        private const val KEY_SINGLE_OCCURRENCE = "single_occurrence"

        /** The popup for messaging the members of [card] who answered with one of [rsvpResponses]. */
        @JvmStatic
        fun create(card: EventCard, rsvpResponses: ArrayList<RsvpResponse>): EventMessageAllPopup =
            EventMessageAllPopup().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_EVENT_CARD, card)
                    putSerializable(KEY_RSVP_RESPONSES, rsvpResponses)
                }
            }

        /** The popup for telling the members of [card] who answered going or maybe that it is deleted. */
        @JvmStatic
        @JvmOverloads
        fun createForDelete(card: EventCard, singleOccurrence: Boolean = false): EventMessageAllPopup =
            EventMessageAllPopup().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_EVENT_CARD, card)
                    putSerializable(KEY_RSVP_RESPONSES, arrayListOf(RsvpResponse.YES, RsvpResponse.MAYBE))
                    putBoolean(KEY_FOR_DELETE, true)
                    putBoolean(KEY_SINGLE_OCCURRENCE, singleOccurrence)
                }
            }
    }
}
