/*
 * A fragment screen holding one feed composite, which must be assigned before it is read.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.ui.fragments.MBFragment

/** The posts the user bookmarked. */
class SavedPostsFragment : MBFragment() {
    lateinit var feedComponent: FeedComposite
}
