package com.syrino.android.features.feed.screens

import com.syrino.android.ui.fragments.MBFragment

/** A feed shown in the context of a second space, given as its "secondary_space" argument. */
class ContextualFeedFragment : MBFragment()
