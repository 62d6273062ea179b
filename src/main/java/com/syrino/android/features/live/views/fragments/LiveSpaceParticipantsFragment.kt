package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.fragments.MBFragment

/** The list of the people in a live space, with a title bar and a search field to find one of them. */
class LiveSpaceParticipantsFragment : MBFragment() {

    val headerComponent = TitleComponent()

    val searchBarComponent = SearchBarComponent()

    val liveSpace: LiveSpace
        get() = requireArguments().getSerializable(KEY_LIVE_SPACE) as LiveSpace

    companion object {
        private const val KEY_LIVE_SPACE = "live_space"

        @JvmStatic
        fun create(liveSpace: LiveSpace): LiveSpaceParticipantsFragment =
            LiveSpaceParticipantsFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_LIVE_SPACE, liveSpace) }
            }
    }
}
