package com.syrino.android.data.models

import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable
import timber.log.Timber

/** A video to play: its address, the title it is shown under and the id of the object (post, message) it belongs to. */
class VideoSource(val url: String?, val title: String? = null, val objectId: String? = null) : Serializable
{
    companion object
    {
        /** Saving [source] failed: logged, then [onError] gets [error]. */
        @JvmStatic
        fun onSaveFailure(source: VideoSource, onError: MNConsumer<CommandError?>, error: CommandError)
        {
            Timber.w("Saving video %s failed: %s", source.url, error.message)
            MNCallback.safeInvoke(onError, error)
        }

        /** The video a page of [card] asked for in [data], titled with the card's title. */
        @JvmStatic
        fun createFromCard(card: EventCard, data: JSVideoSourceData) = VideoSource(data.url, card.postTitle)

        /** The header video of a page. */
        @JvmStatic
        fun createFromHeader(video: com.syrino.android.data.json.HeaderVideoData) = VideoSource(video.url)
    }
}
