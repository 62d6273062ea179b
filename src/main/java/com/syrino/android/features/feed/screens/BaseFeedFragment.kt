package com.syrino.android.features.feed.screens

import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.ui.fragments.MBFragment

/** Base of the screens showing a feed, told when a pull-to-refresh ends. */
abstract class BaseFeedFragment : MBFragment(), SpaceContext {

    /** The feed shown, once the screen is built. */
    lateinit var feedComponent: FeedComposite

    /** Whether a refresh is under way. */
    var isRefreshing: Boolean = false

    /** A refresh ended. */
    open fun onRefreshComplete() {
        isRefreshing = false
    }
}
