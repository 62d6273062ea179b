package com.syrino.android.features.drawer.pages

import com.syrino.android.ui.fragments.MBFragment

/** The drawer page listing the user's networks to switch to. */
class SwitcherPageFragment : MBFragment() {

    /** True while a switch to another network is running, so a second one is not started. */
    var switching: Boolean = false
}
