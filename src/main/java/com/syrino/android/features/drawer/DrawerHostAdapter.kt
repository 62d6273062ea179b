package com.syrino.android.features.drawer

import androidx.fragment.app.Fragment
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment

/** Holds the navigation drawer's page, made on first use. */
class DrawerHostAdapter {
    val drawerFragmentLazy: Lazy<Fragment> = lazy { NavigationDrawerFragment() }
}
