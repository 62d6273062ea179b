package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.ui.fragments.MBFragment

/** The screen where a live space's host picks a watching member to invite as a speaker. */
class InviteSpeakerFragment : MBFragment() {

    val liveSpace: LiveSpace
        get() = requireArguments().getSerializable(KEY_LIVE_SPACE) as LiveSpace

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
