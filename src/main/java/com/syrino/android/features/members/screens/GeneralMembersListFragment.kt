package com.syrino.android.features.members.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.ui.fragments.MBFragment

/** A titled list of members of a space, narrowed by member query options. */
class GeneralMembersListFragment : MBFragment()
{
    /** The query that selects the listed members; kept in the screen's arguments. */
    val queryOptions: MemberQueryOptions?
        get() = arguments?.getSerializable(ARGUMENT_QUERY_OPTIONS) as? MemberQueryOptions

    /** The highlighted row; -1: none. */
    var selectedPosition = -1

    val title: String
        get() = arguments?.getString(ARGUMENT_TITLE).orEmpty()

    val spaceId: Long
        get() = arguments?.getLong(ARGUMENT_SPACE_ID) ?: 0L

    /** Which members of an association are listed (e.g. those a member referred); null for a space's members. */
    enum class ListType { REFERRED }

    /** The title and the members of a [ListType] list or of a space narrowed by [queryOptions], loaded from the backend. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val type = arguments?.getString(ARGUMENT_LIST_TYPE)?.let { ListType.valueOf(it) }
        if (type == null && queryOptions == null) return null
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(inflater.context).apply { text = title })
        when (type) {
            ListType.REFERRED -> NetworkPresenter.getReferredMembers(this, requireArguments().getLong(ARGUMENT_ASSOCIATION_ID), MNConsumer { members ->
                members.forEach { member -> list.addView(TextView(list.context).apply { text = member.fullName }) }
            }, MNConsumer { DialogUtil.showError(it) })
            null -> NetworkPresenter.getSpaceAllMembers(this, spaceId, 1, 50, queryOptions, null, null, MNConsumer { page ->
                page.items.forEach { member -> list.addView(TextView(list.context).apply { text = member.fullName }) }
            }, MNConsumer { DialogUtil.showError(it) })
        }
        return list
    }

    companion object
    {
        private const val ARGUMENT_TITLE = "title"
        private const val ARGUMENT_SPACE_ID = "space_id"
        private const val ARGUMENT_ASSOCIATION_ID = "association_id"
        private const val ARGUMENT_LIST_TYPE = "list_type"
        private const val ARGUMENT_QUERY_OPTIONS = "query_options"

        /** The members associated with [associationId] as [type] says, under [title]. */
        @JvmStatic
        fun forAssociation(associationId: Long, title: String, type: ListType): GeneralMembersListFragment = GeneralMembersListFragment().apply {
            arguments = Bundle().apply {
                putString(ARGUMENT_TITLE, title)
                putLong(ARGUMENT_ASSOCIATION_ID, associationId)
                putString(ARGUMENT_LIST_TYPE, type.name)
            }
        }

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
                putSerializable(ARGUMENT_QUERY_OPTIONS, filterOptions)
            }
        }
    }
}
