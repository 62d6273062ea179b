package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.space.FeatureData
import com.syrino.android.app.network.NetworkPresenter

/** The events feature of [space]: its events and the live ones among them. */
class Event<T : OwnableSpace>(val space: T, data: FeatureData) : Feature(data)
{
    /** The space has events the user has not seen yet. */
    var hasNewEvents: Boolean = false
        private set

    /** Notes that the space has events the user has not seen yet. */
    fun markNewEvents()
    {
        hasNewEvents = true
    }

    /** Notes that the user has seen the space's events. */
    fun clearNewEvents()
    {
        hasNewEvents = false
    }

    /**
     * Asks the backend which events of the space are live now (instances of the "live" filter); each
     * call asks, [force] or not. [onSuccess] runs when the answer arrives, [onError] gets the failure.
     */
    @JvmOverloads
    fun checkForLiveEvents(force: Boolean = false, onSuccess: MNAction? = null, onError: MNConsumer<in CommandError>? = null) =
        NetworkPresenter.getSpaceEventInstances(null, space.id, "live", null, 20, MNConsumer { onSuccess?.run() }, MNConsumer { onError?.accept(it) })
}
