package com.syrino.android.features.members.screens

import com.syrino.android.ui.fragments.MBFragment

/** The member list of a space. */
class SpaceMembersFragment : MBFragment()
{
    /** Which members of the space the list shows. */
    enum class MemberListType
}
