package com.syrino.android.features.feed.screens

import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.ui.fragments.MBFragment

/** The network's main feed: posts from every space the user can see. */
class GlobalFeedFragment : MBFragment(), SpaceContext {

    /** The feed shown, once the screen is built. */
    lateinit var feedComponent: FeedComposite

    companion object {
        @JvmStatic
        fun create(): GlobalFeedFragment = GlobalFeedFragment()
    }
}
