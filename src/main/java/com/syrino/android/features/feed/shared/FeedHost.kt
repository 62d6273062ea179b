package com.syrino.android.features.feed.shared

import com.syrino.android.app.callbacks.MNAction

/** The screen that shows a feed, as the feed's cards see it: what they may ask of it. */
interface FeedHost {

    /** The screen's ways of showing dialogs, errors and members. */
    val platform: FeedPlatform

    /** Lets the feed's list take vertical scrolls ([enable]) or leaves them to a card, e.g. while a card scrolls sideways. */
    fun toggleHostScrollIntercept(enable: Boolean)

    /** Paints the screen behind the feed with [color] (an ARGB colour). */
    fun setHostBackgroundColor(color: Int)

    /** Runs [onResult] when the screen opened from a card sends back a result under [requestKey]. */
    fun registerHostFragmentResultHandler(requestKey: String, onResult: MNAction)
}
