/*
 * Lists the attendees of a live broadcast's space as text rows, one per attendee, in a vertical
 * layout. The rows are rebuilt when the view is made, whenever a self-demotion event arrives on
 * the app bus, and whenever render is called from outside, as LiveBroadcast does after a demotion.
 * A tap on another member's row runs LiveParticipantMenuAction. The host's per-attendee menu
 * builds actions of that same type, choosing the kinds by role. The fragment needs its arguments
 * from create before any of this runs.
 */
package com.syrino.android.features.live.views.fragments

import actions.LiveParticipantMenuAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ui.bindings.ComponentLambda
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.live.api.LiveSpaceAttendeeSelfDemotedEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.launch

/** The list of the people in a live space, with a title bar and a search field to find one of them. */
class LiveSpaceParticipantsFragment : MBFragment() {

    val headerComponent = TitleComponent()

    val searchBarComponent = SearchBarComponent()

    /**
     * Read from the arguments on each access; it throws when the fragment was not made through
     * create, because requireArguments fails without a bundle.
     */
    val liveSpace: LiveSpace
        get() = requireArguments().getSerializable(KEY_LIVE_SPACE) as LiveSpace

    /**
     * Null until onCreateView runs, so render does nothing before the view exists.
     */
    private var rows: LinearLayout? = null

    /** What the list shows: the live space's attendees. */
    class ParticipantsModel(val liveSpace: LiveSpace)

    /**
     * Builds a new model on each call from the argument's live space.
     */
    fun participantsModel() = ParticipantsModel(liveSpace)

    /** The broadcast whose attendees are listed. */
    fun liveBroadcast(): LiveBroadcast = ComponentLambda(this, 8)() as LiveBroadcast

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // The collection runs in the view lifecycle's scope and so stops when the view is
        // destroyed; the event is a singleton object, so an identity check is enough to match it.
        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.app.subscribe().collect { if (it === LiveSpaceAttendeeSelfDemotedEvent) render() }
        }
        // Fills the rows before the view is returned, so the list is not empty when it first
        // shows.
        render()
        return rows!!
    }

    /** Shows each attendee with their role; a tap on another's row opens their menu. */
    fun render() {
        // Called early or from the event before the container is set, it returns without drawing.
        val rows = rows ?: return
        // Old rows are dropped so each call rebuilds the whole list instead of appending
        // duplicates.
        rows.removeAllViews()
        // Reads the full attendees list rather than shownAttendees, so a search term set on the
        // presence does not narrow it.
        for (avatar in liveBroadcast().getLiveSpace().getParticipantPresence().attendees) {
            rows.addView(TextView(rows.context).apply {
                // The role is shown as its enum name in lower case, so SPEAKER becomes "speaker".
                text = getString(R.string.live_participant_row, avatar.person.fullName, avatar.role.name.lowercase())
                // The current member's own row gets no click listener; a row tap passes -1 as the
                // action kind.
                if (!avatar.person.isCurrentUser) setOnClickListener { LiveParticipantMenuAction(this@LiveSpaceParticipantsFragment, avatar, -1).run() }
            })
        }
    }

    /** The host's menu for [avatar]: the role changes that fit their role, blacklisting and removal, each confirmed. */
    fun showParticipantMoreMenuDialog(avatar: LiveAttendeeAvatar) {
        val builder = SmallDialogBuilder().withTitle(avatar.person.fullName)
        fun add(title: Int, kind: Int) = builder.addAction(ActionWithTitle(MNString.fromStringRes(title), LiveParticipantMenuAction(this, avatar, kind)))
        // Exactly one role action is added, picked by the attendee's current role: kind 7 for a
        // host, 5 for a speaker, 8 for a viewer.
        when (avatar.role) {
            LiveBroadcastRole.HOST -> add(R.string.live_participant_revoke_host, 7)
            LiveBroadcastRole.SPEAKER -> add(R.string.live_participant_make_host, 5)
            LiveBroadcastRole.VIEWER -> add(R.string.live_participant_invite, 8)
        }
        // Blacklist and remove follow for every role, so the menu always has three entries.
        add(R.string.live_participant_blacklist, 9)
        add(R.string.live_participant_remove, 10)
        builder.show()
    }

    companion object {
        private const val KEY_LIVE_SPACE = "live_space"
        /**
         * Only the broadcast overload of create sets this key.
         */
        private const val KEY_LIVE_BROADCAST = "live_broadcast"

        @JvmStatic
        fun create(liveSpace: LiveSpace): LiveSpaceParticipantsFragment =
            LiveSpaceParticipantsFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_LIVE_SPACE, liveSpace) }
            }

        /** The attendees of [broadcast]'s live space. */
        @JvmStatic
        fun create(broadcast: LiveBroadcast): LiveSpaceParticipantsFragment =
            create(LiveSpace(broadcast.getLiveSpace().getId()).apply { creatorId = broadcast.getLiveSpace().data.creatorId }).apply {
                // The first create has already set the bundle, so requireArguments finds it. The
                // live space stored there is a new LiveSpace that carries only the id and creator
                // id of the broadcast's space.
                requireArguments().putSerializable(KEY_LIVE_BROADCAST, broadcast)
            }
    }
}
