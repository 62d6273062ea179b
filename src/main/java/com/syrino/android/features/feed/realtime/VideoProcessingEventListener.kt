package com.syrino.android.features.feed.realtime

import app.dispatch.SwitchInvoker
import com.google.gson.Gson
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Listens to a flex space's channel for its posts' videos: a thumbnail taken, processing finished; the loaded cards follow (SwitchInvoker 9, 10). */
class VideoProcessingEventListener(private val scope: CoroutineScope) : RealtimeEvent()
{
    private val gson = Gson()

    override val events = arrayOf("video_thumbnail_captured", "video_transcoding_finished")

    override fun parseAndProcess(eventName: String, json: String)
    {
        val invoker = if (eventName == "video_thumbnail_captured") SwitchInvoker(gson.fromJson(json, VideoThumbnailCapturedData::class.java), 9)
            else SwitchInvoker(gson.fromJson(json, VideoTranscodingFinishedData::class.java), 10)
        scope.launch { invoker.invoke() }
    }
}
