package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [EventInfoComposite]: the event card shown, and the handlers of its RSVP and series links. */
class EventInfoModel : BaseComponentModel<EventInfoModel>() {

    private var card: EventCard? = null

    /** The event card shown; set with [setEventCardModel] before the composite is populated. */
    val eventCardModel: EventCard
        get() = card ?: throw IllegalStateException("EventInfoModel has no event card yet")

    /** Shown on the event's page rather than as a card in a feed. */
    var isDetailMode: Boolean = false
        private set

    /** Runs after the user changed their answer to the event. */
    var onStateChanged: MNAction? = null
        private set

    /** Runs on a tap on "see all" of a recurring event's occurrences. */
    var onSeeAllClick: MNAction? = null
        private set

    /** The colours of the current network. */
    val themeContext: SpaceTheme
        get() = Network.current().theme

    fun setEventCardModel(card: EventCard): EventInfoModel {
        this.card = card
        return markDirty()
    }

    fun setDetailMode(detailMode: Boolean): EventInfoModel {
        isDetailMode = detailMode
        return markDirty()
    }

    fun setOnStateChanged(handler: MNAction?): EventInfoModel {
        onStateChanged = handler
        return this
    }

    fun setOnSeeAllClick(handler: MNAction?): EventInfoModel {
        onSeeAllClick = handler
        return this
    }

    /** Tells the state-change handler that the user's answer changed. */
    fun signalStateChanged(): EventInfoModel {
        onStateChanged?.run()
        return this
    }

    /** Tells the "see all" handler that the occurrences' "see all" was tapped. */
    fun signalSeeAllClicked() {
        onSeeAllClick?.run()
    }
}
