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
    val scope: CoroutineScope
        get() = coroutineScope

    /** When [attribute] (e.g. "last_critical_action_at") was last tracked for the member, by attribute. */
    val trackedAt: MutableMap<String, Long> = mutableMapOf()

    /** Records now as the time of the member's [attribute]. */
    suspend fun track(attribute: String)
    {
        trackedAt[attribute] = System.currentTimeMillis()
        Timber.d("Tracked $attribute of user $userId")
    }

    fun applyUpdate(update: FeedUpdateData)
    {
        Timber.d("Activity of user $userId: ${update.type} in space ${update.spaceId}")
        EventBus.app.send(update)
    }
}
