package activityfeed

import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that applies the feed [update] carried by a user activity [event]. */
class UserActivityUpdateBlock(
    private val event: UserActivityEvent,
    private val update: FeedUpdateData,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        event.applyUpdate(update)
    }
}
