package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.ui.fragments.MBFragment

/** The screen for inviting people to the network. */
class InviteFragment : MBFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    companion object {
        /** The invite screen for space [spaceId] (the network's id invites to the network). */
        @JvmStatic
        fun createForSpace(spaceId: Long): InviteFragment =
            InviteFragment().apply { arguments = Bundle().apply { putLong("space_id", spaceId) } }
    }
}
