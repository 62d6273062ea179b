package com.syrino.android.features.midetec.presenters.network.pusher.events

import com.google.gson.Gson
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.space.FlexSpaceData
import com.syrino.android.data.models.User
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.data.pusher.UserLeftSpaceEventData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import midetec.pusher.handlers.FlexSpaceUpdatedConsumer
import midetec.pusher.handlers.CollectionsFetchHandler
import midetec.pusher.handlers.UserLeftSpaceHandler

/** Listens to a flex space's realtime channel: space changes and members joining or leaving go on [bus]. */
class FlexSpacePusherEventListener(val scope: CoroutineScope, val bus: EventBus = EventBus.app) : RealtimeEvent()
{
    private val gson = Gson()

    /** Where the network's collections of spaces are kept and fetched. */
    val repository: Network get() = Network.current()

    /** Who the requests started by the events belong to: the screen in front. */
    val subscriptionHandler: SubscriptionHandler get() = FragmentNavigator.subscriptionHandler

    /** Fetches the member again, with their roles in the spaces. */
    val refresher: User get() = User.current()

    override val events = arrayOf("space_updated", "user_joined_space", "user_left_space")

    override fun parseAndProcess(eventName: String, json: String)
    {
        when (eventName)
        {
            // The payload is the space's new data: the member is fetched again (their roles in it), then the
            // collections (their own view of the space), then the space is announced.
            "space_updated" -> FlexSpaceUpdatedConsumer(this, 1).accept(FlexSpace.from(gson.fromJson(json, FlexSpaceData::class.java)))
            // The collections are fetched first; the joined member is announced after (SwitchActionRunner 9).
            "user_joined_space" -> CollectionsFetchHandler(this, gson.fromJson(json, UserJoinedSpaceEventData::class.java)).run()
            "user_left_space" -> gson.fromJson(json, UserLeftSpaceEventData::class.java)
                .let { data -> scope.launch { UserLeftSpaceHandler(this@FlexSpacePusherEventListener, data).run() } }
        }
    }
}
