package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A member's posts as a feed; says so when there are none. */
class MemberFeedFragment : BaseFeedFragment() {

    /** Where the empty-feed notice sits: 0 top, 1 centre, 2 bottom. */
    val emptySpaceAlignment: Int = 0

    /** The notice shown while the member has no posts. */
    fun onCreateEmptyFeedComponent(): BaseComponent<*, *> = LegacyTextComponent(LegacyTextModel().setText(R.string.feed_member_empty))
}
