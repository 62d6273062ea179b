package feedcallbacks

import com.syrino.android.features.feed.shared.FeedComposite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Hides the feed's "caught up" badge a few seconds after it was shown. */
class CaughtUpBadgeCoroutine(private val feed: FeedComposite) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        delay(SHOWN_MILLIS)
        feed.hideFloatingBadge()
    }

    companion object
    {
        const val SHOWN_MILLIS = 3000L
    }
}
