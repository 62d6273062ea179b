package com.syrino.android.app.realtime

import actions2.MultiLambda
import android.net.Uri
import app.dispatch3.FlexSpaceCollectionsPublisher
import app.dispatch3.FlexSpaceCollectionsRefresher
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.managers.Config
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.midetec.api.UserJoinedSpaceEvent
import com.syrino.android.features.midetec.api.UserLeftSpaceEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpaceCollectionPusherEventListener
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.quiz.realtime.QuizQuestionsUpdatedEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/** The realtime (Pusher) connection: its settings, and the channels the signed-in member listens to. */
object Realtime
{
    private var client: Pusher? = null
    private var scope: CoroutineScope? = null

    /** The headers that authorize the user with [userToken] for private realtime channels. */
    @JvmStatic
    fun getHeaders(userToken: String): Map<String, String> = mapOf(
        "Authorization" to "Bearer $userToken",
        "Accept" to "application/json",
    )

    /** The client options for the realtime server at the setting realtime_url (ws:// or wss://). */
    @JvmStatic
    fun options(): PusherOptions
    {
        val url = Uri.parse(Config.getRealtimeUrl())
        val tls = url.scheme == "wss"
        val port = if (url.port > 0) url.port else if (tls) 443 else 80
        return PusherOptions().setHost(url.host).setWsPort(port).setWssPort(port).setUseTLS(tls)
    }

    /**
     * Connects as the member holding [userToken] and subscribes to the current network's channel
     * and to the channels of the member's spaces; a connection made before is closed first.
     */
    @JvmStatic
    fun connect(userToken: String)
    {
        disconnect()
        val pusher = MultiLambda(12).invoke(userToken) as Pusher
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        client = pusher
        this.scope = scope
        pusher.connect()
        val network = Network.current()
        subscribe(pusher, "private-network-${network.id}", listOf("network_updated" to NetworkPusherEventListener()) +
            FlexSpaceCollectionPusherEventListener(scope).bindings() +
            com.syrino.android.features.chat.realtime.PrivateChatToggleEvent(scope).bindings())
        for (spaceId in User.current().data.flexSpaceIds)
            subscribe(pusher, "private-space-$spaceId", FlexSpacePusherEventListener(scope).bindings() +
                QuizQuestionsUpdatedEventListener(Message.Bus(), scope).bindings() +
                com.syrino.android.features.course.realtime.TocProgressResetActivityEvent(Message.Bus(), scope).bindings() +
                com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener(scope).bindings() +
                com.syrino.android.features.chat.realtime.ChatPusherEventListener(scope).bindings() +
                com.syrino.android.features.feed.realtime.VideoProcessingEventListener(scope).bindings())
        // The collections follow the realtime changes; a member joining or leaving a space fetches them again.
        scope.launch {
            EventBus.app.subscribe().collect { event ->
                val current = Network.current()
                if (event is UserJoinedSpaceEvent || event is UserLeftSpaceEvent)
                    current.fetchFlexSpaceCollections(null, { scope.launch { FlexSpaceCollectionsRefresher(current).refresh() } }) {
                        Timber.w("Collections not fetched after a membership change: ${it.message}")
                    }
                else if (current.applyCollectionEvent(event)) FlexSpaceCollectionsPublisher(current).publish()
            }
        }
    }

    /** Closes the realtime connection, if there is one. */
    @JvmStatic
    fun disconnect()
    {
        client?.disconnect()
        scope?.cancel()
        client = null
        scope = null
    }

    private fun RealtimeEvent.bindings() = events.map { it to this }

    /** Subscribes to private [channel] with each event name's listener; a refused channel is only logged. */
    private fun subscribe(pusher: Pusher, channel: String, listeners: List<Pair<String, SubscriptionEventListener>>)
    {
        val subscribed = pusher.subscribePrivate(channel)
        listeners.forEach { (event, listener) -> subscribed.bind(event, OnPrivateChannel(listener)) }
    }

    /** Passes a private channel's events to [listener] (the client binds only this kind there). */
    private class OnPrivateChannel(private val listener: SubscriptionEventListener) : PrivateChannelEventListener
    {
        override fun onEvent(event: PusherEvent) = listener.onEvent(event)

        override fun onSubscriptionSucceeded(channelName: String) = Timber.d("Realtime: subscribed to $channelName")

        override fun onAuthenticationFailure(message: String, e: Exception) = Timber.w("Realtime: refused: $message")
    }
}
