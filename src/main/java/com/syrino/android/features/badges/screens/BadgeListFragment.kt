package com.syrino.android.features.badges.screens

import com.syrino.android.ui.fragments.MBFragment

/** Screen listing a network's badges. */
class BadgeListFragment : MBFragment() {
    companion object
}
