package com.syrino.android.features.feed.models

/** The feed of one space: the project's [Feed] under the name the dispatchers use. */
typealias FeedInstance = Feed
