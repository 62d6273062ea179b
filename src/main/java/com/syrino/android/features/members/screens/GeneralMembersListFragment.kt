package com.syrino.android.features.members.screens

import android.os.Bundle
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.ui.fragments.MBFragment

/** A titled list of members of a space, narrowed by member query options. */
class GeneralMembersListFragment : MBFragment()
{
    /** The query that selects the listed members; kept for the life of this screen. */
    var queryOptions: MemberQueryOptions? = null
        private set

    val title: String
        get() = arguments?.getString(ARGUMENT_TITLE).orEmpty()

    val spaceId: Long
        get() = arguments?.getLong(ARGUMENT_SPACE_ID) ?: 0L

    companion object
    {
        private const val ARGUMENT_TITLE = "title"
        private const val ARGUMENT_SPACE_ID = "space_id"

        /** The members of bundle space [spaceId] that match [filterOptions], under [title]. */
        @JvmStatic
        fun forBundleMembersFiltered(
            title: String,
            spaceId: Long,
            filterOptions: MemberQueryOptions
        ): GeneralMembersListFragment = GeneralMembersListFragment().apply {
            arguments = Bundle().apply {
                putString(ARGUMENT_TITLE, title)
                putLong(ARGUMENT_SPACE_ID, spaceId)
            }
            queryOptions = filterOptions
        }
    }
}
