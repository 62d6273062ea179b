/*
 * Shows a title over a vertical list of a space's members, backed by a MemberListAdapter set to
 * pages of ten. Each fetch is started through the adapter's pageFetcher, which calls
 * MultiActionConsumer. The presenter callbacks onFetchSuccess and onFetchFail advance page and
 * hand results or errors to the adapter. Row taps go to FocusToggleConsumer with the row's
 * position.
 */
package com.syrino.android.features.members.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.badges.FocusToggleConsumer
import app.badges.MultiActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.fragments.MBFragment

/** The members of a space who are near the user, ten a page; a tapped row is highlighted. */
class SpaceMembersListFragment : MBFragment(), MembersListPresenter
{
    lateinit var adapter: MemberListAdapter
    lateinit var recycler: RecyclerView

    // One more than the number of pages fetched, so it is the page the next fetch asks for: after
    // the first page arrives it is 2.
    override var page = 1
        private set

    /** The highlighted row; -1: none. */
    var selectedPosition: Int
        get() = adapter.selectedPosition
        set(value) { adapter.selectedPosition = value }

    val spaceId: Long
        get() = requireArguments().getLong(ARG_SPACE_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Reset because a new, empty adapter is made each time the view is built.
        page = 1
        adapter = MemberListAdapter(this, spaceId)
        // The adapter's last-page test compares with this value: a page of 10 means more to come,
        // and a page of 7 ends paging. With the default of 20, the first full page would already
        // end it.
        adapter.pageSize = PAGE_SIZE
        adapter.pageFetcher = MNAction { MultiActionConsumer(this, spaceId, this, 0).accept(null) }
        adapter.onRowClick = MNConsumer { position -> FocusToggleConsumer(this, position, 0).accept(null) }
        recycler = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = this@SpaceMembersListFragment.adapter }
        // fetchNext sets isLoading, so binding the last row before the first page arrives starts
        // no second fetch.
        adapter.fetchNext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.members_near_you) })
            addView(recycler, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onFetchSuccess(members: List<*>) {
        page++
        adapter.onFetchSuccess(members)
    }

    // Clearing isLoading in the adapter lets the next bind of the last row try the fetch again.
    override fun onFetchFail(error: CommandError) = adapter.onFetchFail(error)

    companion object
    {
        const val PAGE_SIZE = 10
        private const val ARG_SPACE_ID = "space_id"

        /** The members of space [spaceId] (the network's id: the whole network) near the user. */
        @JvmStatic
        fun create(spaceId: Long) = SpaceMembersListFragment().apply { arguments = Bundle().apply { putLong(ARG_SPACE_ID, spaceId) } }
    }
}
