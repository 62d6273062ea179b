/*
 * Shows the people explorer over the list of members passed to create(), on a white background.
 * create() stores that list in the fragment arguments, and onCreateView reads it back into a fresh
 * PeopleExplorerModel each time the view is made.
 */
package com.syrino.android.features.peopleexplorer.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComposite
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.fragments.MBFragment

/** The people explorer's member list: the members it was opened with, in the explorer. */
class PeopleExplorerListFragment : MBFragment()
{
    /** The list's adapter, made when first used. */
    val adapterLazy: Lazy<ComponentAdapter> = lazy { ComponentAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PeopleExplorerComposite(PeopleExplorerModel().apply {
            // Only the List type is checked at runtime, not the element type; the elements are
            // whatever create() stored.
            @Suppress("UNCHECKED_CAST")
            peopleList = requireArguments().getSerializable(ARG_MEMBERS) as List<MemberData>
        }).createView(inflater.context).apply { setBackgroundColor(android.graphics.Color.WHITE) }

    companion object
    {
        private const val ARG_MEMBERS = "members"

        /** The explorer of [members]. */
        @JvmStatic
        fun create(members: List<MemberData>) = PeopleExplorerListFragment().apply {
            // Copies the list into an ArrayList, which is Serializable; later changes to the
            // caller's list do not reach the arguments.
            arguments = Bundle().apply { putSerializable(ARG_MEMBERS, ArrayList(members)) }
        }
    }
}
