package com.syrino.android.app.realtime.events

import com.syrino.android.app.events.EventBus
import com.syrino.android.data.json.FeedUpdateData
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Realtime activity of member [userId] (new posts, comments...). Updates are applied in
 * [coroutineScope]: each is passed on to the app event bus, where feeds pick it up.
 */
class UserActivityEvent(
    val userId: Long,
    val coroutineScope: CoroutineScope,
)
{
    fun applyUpdate(update: FeedUpdateData)
    {
        Timber.d("Activity of user $userId: ${update.type} in space ${update.spaceId}")
        EventBus.app.send(update)
    }
}
