/*
 * Shows one event card on a page of its own, inside a ScrollView that is rebuilt whenever the card
 * needs drawing again. As the card's FeedHost, the fragment sends the composite's dialogs, profile
 * taps and errors to the app's navigator and dialog helpers. It also lets the composite recolour
 * the page and wait for fragment results.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.DialogFragment
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventCompositeModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.shared.FeedHost
import com.syrino.android.features.feed.shared.FeedPlatform
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.utils.sendNavigationCommand

/** The page of an event opened from its feed card: the card in detail mode, with the RSVP answers. */
class EventPageFragment : MBFragment(), FeedHost
{
    // Read from the arguments on every access, and create is the only shown place that puts it
    // there, so a fragment made any other way fails here.
    val card: EventCard
        get() = requireArguments().getSerializable(ARG_CARD) as EventCard

    override val platform: FeedPlatform = object : FeedPlatform
    {
        override fun showDialog(dialog: DialogFragment) = FragmentNavigator.showDialog(dialog)
        override fun showUserDetails(user: User) = sendNavigationCommand(NavigateToProfile(user.id))
        override fun showError(error: CommandError) = DialogUtil.showError(error)
    }

    // Requests to switch scroll interception do nothing on this page.
    override fun toggleHostScrollIntercept(enable: Boolean) = Unit

    override fun setHostBackgroundColor(color: Int)
    {
        // A colour set before the view exists, or after it is gone, is dropped rather than kept
        // for later.
        view?.setBackgroundColor(color)
    }

    // Listens on the parent's fragment manager, bound to this fragment's lifecycle; the result
    // bundle is ignored and only the signal is passed on.
    override fun registerHostFragmentResultHandler(requestKey: String, onResult: MNAction) =
        parentFragmentManager.setFragmentResultListener(requestKey, this) { _, _ -> onResult.run() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(inflater.context).apply {
            // Read once into a local, so the first draw and the redraw after the fetch work on the
            // same card instance.
            val card = card
            fun show() {
                // Clearing first is needed because a ScrollView holds at most one child, so adding
                // a second composite would throw.
                removeAllViews()
                addView(EventComposite(EventCompositeModel(card, this@EventPageFragment, true)).createView(inflater))
            }
            show()
            // A recurring event's occurrences are fetched; the date's arrows then step through them.
            if (card.event.isRecurring) card.event.fetchInstance(this@EventPageFragment, card.event.currentInstanceIndex,
                MNConsumer { show() }, MNConsumer<CommandError> { platform.showError(it) })
        }

    companion object
    {
        private const val ARG_CARD = "card"

        @JvmStatic
        fun create(card: EventCard): EventPageFragment = EventPageFragment().apply {
            // The card is stored as a Serializable argument, so it comes back through the card
            // getter when the fragment is recreated.
            arguments = Bundle().apply { putSerializable(ARG_CARD, card) }
        }
    }
}
