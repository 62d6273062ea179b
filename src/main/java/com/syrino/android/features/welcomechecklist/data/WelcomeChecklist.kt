package com.syrino.android.features.welcomechecklist.data

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.WelcomeChecklistData
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistProgressUpdatedEvent
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber

/** The welcome checklist of network [networkId]: its steps and the user's progress on them. */
class WelcomeChecklist(val networkId: Long) : Serializable
{
    /** The steps, as last fetched; empty before the first fetch. */
    var items: List<WelcomeChecklistData.Item> = emptyList()
        private set

    fun isEmpty(): Boolean = items.isEmpty()

    /** The share of steps done, 0 to 100. */
    val percentComplete: Int
        get() = if (items.isEmpty()) 0 else items.count { it.completed } * 100 / items.size

    /**
     * Fetches the steps and the user's progress; once they are kept,
     * WelcomeChecklistProgressUpdatedEvent is sent on the app event bus. Failures are logged.
     */
    fun fetchProgress(handler: SubscriptionHandler?)
    {
        NetworkPresenter.getWelcomeChecklist(
            handler,
            networkId,
            MNConsumer<WelcomeChecklistData> { data ->
                items = data.items.toList()
                EventBus.app.send(WelcomeChecklistProgressUpdatedEvent())
            },
            MNConsumer<CommandError> { error -> Timber.w("Could not fetch the welcome checklist: ${error.message}") }
        )
    }
}
