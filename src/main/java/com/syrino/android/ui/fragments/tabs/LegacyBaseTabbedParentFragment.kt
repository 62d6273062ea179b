package com.syrino.android.ui.fragments.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.runnables.DispatchAction
import app.tabs.TabPagerAdapter
import com.syrino.android.databinding.FragmentTabbedParentBinding
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.BadgeView
import tabs.TabItem

/** A screen of tabs; [tabItems] are its tabs in order. */
abstract class LegacyBaseTabbedParentFragment : MBFragment() {
    val tabItems: MutableList<TabItem?> = mutableListOf()

    /** Shows tab [index]. */
    abstract fun selectTab(index: Int)

    /** The tabs, as the tab pager reads them. */
    val tabs: List<TabItem?>
        get() = tabItems

    lateinit var binding: FragmentTabbedParentBinding
    var tabAdapter: TabPagerAdapter? = null

    /** True once the tabs are set up (see app.runnables.DispatchAction 24). */
    var isPopulated: Boolean = false

    /** The screen of tab [index]. */
    abstract fun createTabFragment(index: Int): Fragment

    /** Called once the tabs are set up. */
    open fun onPopulateParent() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val badge = BadgeView(context).also { root.addView(it) }
        val pager = ViewPager(context).apply { id = View.generateViewId() }
        root.addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding = FragmentTabbedParentBinding(root, pager, badge)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!isPopulated) DispatchAction(this, 24).run()
    }
}
