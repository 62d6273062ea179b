package com.syrino.android.app.navigation.bottom.containers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.ui.screens.PlaceholderFragment
import timber.log.Timber

/**
 * Watches [container]'s child screens while [placeholder] is shown: logs when a real screen takes
 * its place, and stops watching once the placeholder is gone.
 */
class PlaceholderLifecycleListener(
    private val placeholder: PlaceholderFragment,
    private val container: MainContainerFragment,
) : FragmentManager.FragmentLifecycleCallbacks()
{
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment)
    {
        if (f !== placeholder)
        {
            Timber.d("${f.javaClass.simpleName} replaced the placeholder of ${container.javaClass.simpleName}")
        }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment)
    {
        if (f === placeholder)
        {
            fm.unregisterFragmentLifecycleCallbacks(this)
        }
    }
}
