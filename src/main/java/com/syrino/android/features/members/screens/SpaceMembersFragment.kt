package com.syrino.android.features.members.screens

import com.syrino.android.ui.fragments.MBFragment

/** The member list of a space. */
class SpaceMembersFragment : MBFragment()
{
    /** Which members of the space the list shows. */
    enum class MemberListType

    companion object
    {
        @JvmStatic
        fun create(network: com.syrino.android.app.models.spaces.api.Network, type: MemberListType) = SpaceMembersFragment().apply {
            arguments = android.os.Bundle().apply { putLong("network_id", network.id); putSerializable("type", type) }
        }
    }
}
