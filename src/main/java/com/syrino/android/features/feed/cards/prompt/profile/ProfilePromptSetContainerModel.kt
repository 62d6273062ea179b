package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.features.feed.shared.FeedCardModel
import com.syrino.android.features.feed.shared.FeedHost

/** The state of a [ProfilePromptSetContainerComponent]: the prompt set it shows. */
class ProfilePromptSetContainerModel(feedHost: FeedHost, val promptSet: ProfilePromptSetCard) : FeedCardModel(feedHost)
