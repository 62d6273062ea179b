package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.data.models.people.SelectableMembers
import com.syrino.android.ui.fragments.MBFragment

/** The screen where a live space's host picks a watching member to invite as a speaker. */
class InviteSpeakerFragment : MBFragment() {

    val liveSpace: LiveSpace
        get() = requireArguments().getSerializable(KEY_LIVE_SPACE) as LiveSpace

    private val searchable = SearchableMembers()
    private val selected = SelectedMembers()

    /** The watching members, narrowed by the search term. */
    fun searchableMembers(): SearchableMembers = searchable

    /** The members picked to invite. */
    fun selectedMembers(): SelectedMembers = selected

    class SearchableMembers : SelectableMembers() {
        var searchTerm: String = ""
    }

    class SelectedMembers {
        val memberList = ArrayList<Long>()
    }
    val titleBar = com.syrino.android.ui.components.headers.TitleComponent()

    /** The search among the watching members. */
    val searchBar = com.syrino.android.app.component.searchbar.SearchBarComponent()

    companion object {
        private const val KEY_LIVE_SPACE = "live_space"

        @JvmStatic
        fun create(liveSpace: LiveSpace): InviteSpeakerFragment =
            InviteSpeakerFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_LIVE_SPACE, liveSpace) }
            }
    }
}
