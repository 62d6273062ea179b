package com.syrino.android.features.network.presenters.network.pusher.events

import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.legacy.BroadcastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pusher.PusherEventCoroutine
import timber.log.Timber

/**
 * Listens to the current network's Pusher channel: an event there means the network changed on the
 * server, so it is fetched again.
 */
class NetworkPusherEventListener : SubscriptionEventListener {

    /** Where the work started by the events runs. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onEvent(event: PusherEvent) {
        Timber.d("Network Pusher event: %s", event.eventName)
        scope.launch(block = PusherEventCoroutine(this, null))
    }

    /** Fetches the current network's data again (the network keeps its collections). */
    fun refreshNetwork() {
        Network.current().refresh(null, {
            Timber.d("Network refreshed after a Pusher event")
            // The open screens that follow the network hear of it.
            BroadcastUtil.sendLocalBroadcast("event:data:network_refresh")
        }) { error ->
            Timber.w("Network not refreshed after a Pusher event: %s", error.message)
        }
    }
}
