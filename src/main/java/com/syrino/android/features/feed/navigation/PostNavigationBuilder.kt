package com.syrino.android.features.feed.navigation

import com.syrino.android.features.feed.models.PostCard

/** Builds the navigation to a post; [currentCard] is the card it starts from, once loaded. */
class PostNavigationBuilder {
    var currentCard: PostCard? = null
}
