package com.syrino.android.features.peopleexplorer.views.fragments

import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.fragments.MBFragment

/** The people explorer's member list. */
class PeopleExplorerListFragment : MBFragment()
{
    /** The list's adapter, made when first used. */
    val adapterLazy: Lazy<ComponentAdapter> = lazy { ComponentAdapter() }
}
