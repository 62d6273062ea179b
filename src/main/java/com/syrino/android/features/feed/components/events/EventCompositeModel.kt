package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.shared.FeedHost

/** The state of an [EventComposite]: the event card shown, in a feed or as the event's page ([isDetailMode]). */
class EventCompositeModel(
    cardModel: EventCard,
    feedHost: FeedHost,
    isDetailMode: Boolean,
) : PostCardCompositeModel<EventCompositeModel, EventCard>(cardModel, feedHost, isDetailMode) {

    /** Runs once the event's description has loaded in its web view. */
    var onWebViewWindowLoaded: MNAction? = null
}
