package com.syrino.android.features.indicators.api

import app.actions.CodedConsumer
import app.dispatch.ErrorRetryConsumer
import app.dispatch2.MultiCallbackConsumer
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Event
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

/** The indicators shown on each space, fetched from the backend and kept by space id. */
object IndicatorsRepository
{
    /** The spaces whose indicators are being fetched now. */
    @JvmStatic
    val fetchingSpaceIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** The last indicators of each space, by space id. */
    @JvmStatic
    val indicatorsBySpace: MutableMap<Long, SpaceIndicators> = ConcurrentHashMap()

    /** Fetches the indicators of space [spaceId] ([refresh]: not from a cache); [onLoaded] gets them. */
    @JvmStatic
    fun fetchIndicators(spaceId: Long, refresh: Boolean, onLoaded: (SpaceIndicators) -> Unit) =
        NetworkPresenter.getSpaceIndicators(null, spaceId, refresh, { data ->
            fetchingSpaceIds.remove(spaceId)
            onLoaded(data)
        }) { error ->
            fetchingSpaceIds.remove(spaceId)
            Timber.w("Could not fetch the indicators of space %d: %s", spaceId, error.message)
        }

    /**
     * Pages the network's upcoming event instances (MultiCallbackConsumer 17): each space with an
     * event starting within AppConfig.eventIndicatorFetchTimeToLiveMinutes gets its indicators
     * fetched. [onComplete] gets true once the pages are looked through, false when one failed.
     */
    @JvmStatic
    fun fetchUpcomingEventIndicators(onComplete: MNConsumer<Boolean>)
    {
        val failed = CodedConsumer(28, onComplete)
        NetworkPresenter.getSpaceEventInstances(MBApplication.getMainActivity(), Network.current().id, "upcoming", null, 20,
            MultiCallbackConsumer(null, ErrorRetryConsumer(17, MNAction { onComplete.accept(true) }), 17, failed), failed)
    }
}

/** A space's indicators: its next [event] starting soon ([Event.EMPTY] when none). */
data class SpaceIndicators(
    @SerializedName("space_id") val spaceId: Long = 0L,
    @Transient val event: Event = Event.EMPTY,
) : Serializable
