/*
 * Parses each of the three realtime event payloads listed in events with Gson and hands the result
 * to its own handler. Each handler runs in a coroutine launched on scope and receives this
 * listener. Event names not matched by the when are ignored. The collections_reorganized payload
 * is read as nested maps through POSITIONS, and a missing "positions" key becomes an empty map.
 */
package com.syrino.android.features.midetec.presenters.network.pusher.events

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.models.spaces.FlexSpaceCollection
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.space.FlexSpaceCollectionData
import com.syrino.android.features.midetec.data.pusher.CollectionReorganizedEventData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import midetec.pusher.handlers.CollectionCreatedHandler
import midetec.pusher.handlers.CollectionReorganizedHandler
import midetec.pusher.handlers.CollectionsReorganizedHandler

/** Listens to the network's realtime channel for collections created or put in a new order; they go on [bus]. */
class FlexSpaceCollectionPusherEventListener(val scope: CoroutineScope, val bus: EventBus = EventBus.app) : RealtimeEvent()
{
    private val gson = Gson()

    override val events = arrayOf("collection_created", "collection_reorganized", "collections_reorganized")

    override fun parseAndProcess(eventName: String, json: String)
    {
        // Inside the launch blocks, this would be the coroutine's own scope, so the listener is
        // captured here first and passed to each handler.
        val listener = this
        when (eventName)
        {
            "collection_created" -> FlexSpaceCollection(gson.fromJson(json, FlexSpaceCollectionData::class.java))
                .let { scope.launch { CollectionCreatedHandler(listener, it).run() } }
            "collection_reorganized" -> gson.fromJson(json, CollectionReorganizedEventData::class.java)
                .let { scope.launch { CollectionReorganizedHandler(listener, it).run() } }
            // The payload is {"positions": {collection id: position}}.
            "collections_reorganized" -> gson.fromJson<Map<String, Map<Long, Double>>>(json, POSITIONS)["positions"].orEmpty()
                .let { scope.launch { CollectionsReorganizedHandler(listener, it).run() } }
        }
    }

    private companion object
    {
        // A TypeToken keeps the generic map types at run time, which a class literal loses to
        // erasure; {"positions": {"7": 2.5}} parses to "positions" holding 7L to 2.5.
        val POSITIONS = object : TypeToken<Map<String, Map<Long, Double>>>() {}.type
    }
}
