package com.syrino.android.ui.fragments.tabs

import com.syrino.android.ui.fragments.MBFragment
import tabs.TabItem

/** A screen of tabs; [tabItems] are its tabs in order. */
abstract class LegacyBaseTabbedParentFragment : MBFragment() {
    val tabItems: MutableList<TabItem?> = mutableListOf()

    /** Shows tab [index]. */
    abstract fun selectTab(index: Int)
}
