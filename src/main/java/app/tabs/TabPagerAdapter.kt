/*
 * Pager adapter that reads its count, pages and titles from the parent fragment's tabItems and
 * createTabFragment; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is
 * resumed.
 */
package app.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment

/** The pages of [fragment]'s tabs, one screen per tab. */
@Suppress("DEPRECATION")
class TabPagerAdapter(private val fragment: LegacyBaseTabbedParentFragment) :
    FragmentStatePagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragment.tabItems.size

    override fun getItem(position: Int): Fragment = fragment.createTabFragment(position)

    /**
     * A null tab item gives no title.
     */
    override fun getPageTitle(position: Int): CharSequence? = fragment.tabItems[position]?.title
}
