package com.syrino.android.features.feed.screens

import com.syrino.android.ui.fragments.MBFragment

/** The network's main feed: posts from every space the user can see. */
class GlobalFeedFragment : MBFragment() {

    companion object {
        @JvmStatic
        fun create(): GlobalFeedFragment = GlobalFeedFragment()
    }
}
