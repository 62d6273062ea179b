package com.syrino.android.features.indicators.presenters.network.pusher.events

import app.dispatch.SwitchActionRunner
import com.google.gson.Gson
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import kotlinx.coroutines.CoroutineScope

/** Listens to a space's realtime channel for new coursework, which goes on [bus] (SwitchActionRunner 22). */
class CoursesPusherEventListener(val scope: CoroutineScope, val bus: EventBus = EventBus.app) : RealtimeEvent()
{
    override val events = arrayOf("new_coursework")

    override fun parseAndProcess(eventName: String, json: String)
    {
        SwitchActionRunner(this, Gson().fromJson(json, NewCourseworkEventData::class.java), 22).run()
    }
}
