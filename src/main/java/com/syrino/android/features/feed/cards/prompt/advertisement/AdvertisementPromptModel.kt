package com.syrino.android.features.feed.cards.prompt.advertisement

import com.syrino.android.features.feed.shared.FeedCardModel
import com.syrino.android.features.feed.shared.FeedHost

/** The state of an [AdvertisementPromptComponent]: the promoted items' titles. */
class AdvertisementPromptModel(feedHost: FeedHost, val itemTitles: List<String>) : FeedCardModel(feedHost)
