package com.syrino.android.ui.fragments.tabs

import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.fragments.MBFragment

/** A tab's paged list: it loads the pages and builds the rows of its [GenericListAdapter]. */
abstract class LegacyBaseTabbedChildListFragment : MBFragment(), InfiniteLoadingProvider<List<Any>>,
    GenericListAdapter.RowBinder<Any>
