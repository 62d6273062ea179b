package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import app.dialogs.CaseDispatcher
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * A bottom tab's screen: a stack of child screens of its own, starting with [initialFragment].
 * Screens shown with [showFragment] stack on the current one; back pops them.
 */
abstract class ContainerFragment : MBFragment()
{
    /** The first screen of the tab. */
    abstract val initialFragment: InitialFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = R.id.container_child_fragment
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.container_child_fragment) == null)
        {
            childFragmentManager.beginTransaction()
                .replace(R.id.container_child_fragment, initialFragment.fragment, tagOf(initialFragment.fragment))
                .commitNow()
        }
    }

    /**
     * Shows [fragment] in this tab. It stacks on the current screen, unless the current screen is
     * the replaceable initial fragment, which it replaces. Showing the current screen again does
     * nothing.
     */
    open fun showFragment(fragment: Fragment)
    {
        if (!isAdded || view == null)
        {
            Timber.w("Cannot show ${fragment.javaClass.simpleName}: ${javaClass.simpleName} has no view")
            return
        }
        val manager = childFragmentManager
        if (manager.isStateSaved)
        {
            Timber.w("Cannot show ${fragment.javaClass.simpleName}: state already saved")
            return
        }
        val current = manager.findFragmentById(R.id.container_child_fragment)
        if (current === fragment) return
        val replacesInitial = current == null || (current === initialFragment.fragment && initialFragment.replaceable)
        // A fragment that is still in the back stack (e.g. the shared feed) is brought back by
        // popping to it rather than added a second time.
        val previousTag = fragment.tag
        if (previousTag != null && (0 until manager.backStackEntryCount).any { manager.getBackStackEntryAt(it).name == previousTag })
        {
            manager.popBackStackImmediate(previousTag, 0)
            return
        }
        val tag = tagOf(fragment)
        manager.beginTransaction().apply {
            replace(R.id.container_child_fragment, fragment, tag)
            if (!replacesInitial) addToBackStack(tag)
        }.commit()
        manager.executePendingTransactions()
    }

    /** The screen this tab shows now, or null before the first one is shown. */
    fun getCurrentChildFragment(): MBFragment? =
        if (isAdded) childFragmentManager.findFragmentById(R.id.container_child_fragment) as? MBFragment else null

    /** Goes back one screen within the tab; false when the tab is at its first screen. */
    fun popChild(): Boolean
    {
        if (!isAdded || childFragmentManager.isStateSaved || childFragmentManager.backStackEntryCount == 0) return false
        return childFragmentManager.popBackStackImmediate()
    }

    /** Goes back to the tab's first screen. */
    fun popToRoot()
    {
        if (!isAdded || childFragmentManager.isStateSaved || childFragmentManager.backStackEntryCount == 0) return
        childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /** Builds the current screen's view again, so it shows the latest data. */
    open fun rerenderView()
    {
        val current = childFragmentManager.findFragmentById(R.id.container_child_fragment) ?: return
        if (childFragmentManager.isStateSaved) return
        childFragmentManager.beginTransaction().detach(current).commitNow()
        childFragmentManager.beginTransaction().attach(current).commitNow()
    }

    /** This tab is the one the main screen shows. */
    fun isSelected(): Boolean = FragmentNavigator.mainFragment?.isTabSelected(this) ?: isVisible

    /** Makes the main screen show this tab; a tap ([tapped]) on the tab it already shows takes its feed back to the top (CaseDispatcher 18). */
    fun select(tapped: Boolean = false)
    {
        if (tapped && isSelected()) (getCurrentChildFragment() as? FlexSpaceFragment)?.takeIf { it.feedComposite != null }?.let { CaseDispatcher(it, 18).accept(Unit) }
        FragmentNavigator.mainFragment?.selectTab(this)
    }

    /** Shows the network's events list in this tab (SwitchActionFunction 18), narrowed by [filter] (upcoming when none). */
    open fun navigateToEvents(filter: String?)
    {
        app.actions2.SwitchActionFunction(filter ?: "upcoming", this, 18)()
    }

    /** Shows the network's member list of [memberListType] (all members when null) in this tab (SwitchActionFunction 17). */
    open fun navigateToSpaceMemberList(memberListType: SpaceMembersFragment.MemberListType?)
    {
        Timber.d("Showing the member list (${memberListType ?: "all"})")
        app.actions2.SwitchActionFunction(memberListType ?: SpaceMembersFragment.MemberListType.ALL, this, 17)()
    }

    private fun tagOf(fragment: Fragment): String = fragment.javaClass.name + "@" + System.identityHashCode(fragment)
}
