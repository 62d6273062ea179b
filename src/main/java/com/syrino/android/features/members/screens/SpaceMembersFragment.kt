package com.syrino.android.features.members.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.badges.LiveSpacesEventHandler
import app.badges.MemberListConsumer
import app.badges.MemberToolbarAction
import app.badges.MembersFetchCallback
import app.badges.ViewClickListener
import app.dispatch.SwitchInvoker
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.MemberData
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.R
import com.syrino.android.app.events.Event
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.launch

/** The member list of a space (the network's, without one): paged, with going live and the members' settings in its title bar. */
class SpaceMembersFragment : MBFragment(), MembersListPresenter
{
    /** Which members of the space the list shows. */
    enum class MemberListType { ALL }

    /** The entries of the list's menu. */
    val menuItems: MutableList<MemberListItem> = mutableListOf()

    lateinit var adapter: MemberListAdapter
    lateinit var recycler: RecyclerView

    /** The space whose members are listed. */
    /** The space whose members are shown ([getSpace]). */
    val currentSpace: OwnableSpace
        get() = getSpace()

    fun getSpace(): OwnableSpace = arguments?.getSerializable(ARG_SPACE) as? OwnableSpace ?: Network.current()

    /** The segment whose members are listed; null: all the space's members. */
    private val segment: Segment?
        get() = arguments?.getSerializable("segment") as? Segment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        adapter = MemberListAdapter(this, getSpace().id)
        segment?.let { segment ->
            adapter.pageFetcher = MNAction { NetworkPresenter.getSegmentMembers(this, getSpace().id, segment.id, adapter.page + 1, MemberListAdapter.PAGE_SIZE, MemberListConsumer(adapter, 1), MemberListConsumer(adapter, 2)) }
            // A tapped member is logged, then previewed like other members' taps.
            adapter.onRowClick = MNConsumer { position ->
                val member = adapter.members[position] as MemberData
                SwitchInvoker(member, 1)()
                sendNavigationCommand(NavigateToProfile(member.id))
            }
        }
        recycler = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = this@SpaceMembersFragment.adapter }
        val titleBar = LinearLayout(context).apply {
            if (getSpace().canCurrentUserGoLive) addView(icon(R.string.members_go_live, 0))
            addView(icon(R.string.members_settings, 1))
            addView(menuBadge(context))
        }
        val handler = LiveSpacesEventHandler(this)
        viewLifecycleOwner.lifecycleScope.launch { EventBus.app.subscribe().collect { if (it is Event) handler(it) } }
        reload()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar)
            addView(recycler, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    private fun icon(title: Int, kind: Int): Button {
        val model = IconGutterModel("ID:Members$kind")
        val action = MemberToolbarAction(this, kind)
        return Button(requireContext()).apply { setText(title); setOnClickListener { action(model) } }
    }

    /** The list's menu (all members, or those near the user), opened by tapping its badge. */
    private fun menuBadge(context: android.content.Context): BadgeView {
        menuItems.clear()
        menuItems.add(MemberListItem(getString(R.string.members_all), MNAction { reload() }))
        menuItems.add(MemberListItem(getString(R.string.members_near_you), MNAction { SpaceMembersListFragment.create(getSpace().id).show() }))
        return BadgeView(context).apply {
            setBadgeModel(BadgeModel(MNString.fromString(menuItems[0].title)))
            setOnClickListener(ViewClickListener(this@SpaceMembersFragment, this, 0))
        }
    }

    /** Fetches the first page again, in place of the rows shown. */
    fun reload() {
        adapter.isLoading = true
        val segment = segment
        if (segment != null) NetworkPresenter.getSegmentMembers(this, getSpace().id, segment.id, 1, MemberListAdapter.PAGE_SIZE, MembersFetchCallback(this, 0), MembersFetchCallback(this, 1))
        else NetworkPresenter.getSpaceMembers(this, getSpace().id, 1, MemberListAdapter.PAGE_SIZE, MembersFetchCallback(this, 0), MembersFetchCallback(this, 1))
    }

    /** The network's live spaces changed: the members are fetched again. */
    fun onLiveSpacesChanged() = reload()

    override fun onFetchSuccess(members: List<*>) {
        adapter.clear()
        adapter.onFetchSuccess(members)
    }

    override fun onFetchFail(error: CommandError) = adapter.onFetchFail(error)

    companion object
    {
        private const val ARG_SPACE = "space"

        /** The members of [space] who picked [segment] ([fromProfile]: tapped on a member's profile). */
        @JvmStatic
        fun create(space: OwnableSpace, segment: Segment, fromProfile: Boolean) = SpaceMembersFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_SPACE, space); putSerializable("segment", segment); putBoolean("from_profile", fromProfile) }
        }

        /** The members of [space] (the network or a flex space) of list [type]. */
        @JvmStatic
        fun create(space: OwnableSpace, type: MemberListType) = SpaceMembersFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_SPACE, space); putSerializable("type", type) }
        }
    }
}
