package com.syrino.android.features.members.screens

import android.os.Bundle
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.ui.fragments.MBFragment

/** The member list of a space. */
class SpaceMembersFragment : MBFragment()
{
    /** Which members of the space the list shows. */
    enum class MemberListType

    companion object
    {
        /** The members of [space] who picked [segment] ([fromProfile]: tapped on a member's profile). */
        @JvmStatic
        fun create(space: OwnableSpace, segment: Segment, fromProfile: Boolean) = SpaceMembersFragment().apply {
            arguments = Bundle().apply { putLong("space_id", space.id); putSerializable("segment", segment); putBoolean("from_profile", fromProfile) }
        }
    }
}
