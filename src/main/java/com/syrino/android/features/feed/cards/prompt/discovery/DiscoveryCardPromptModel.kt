package com.syrino.android.features.feed.cards.prompt.discovery

import com.syrino.android.features.feed.shared.FeedCardModel
import com.syrino.android.features.feed.shared.FeedHost

/** The state of a [DiscoveryCardPromptComponent]: the titles of the spaces suggested to the user. */
class DiscoveryCardPromptModel(feedHost: FeedHost, val spaceTitles: List<String>) : FeedCardModel(feedHost)
