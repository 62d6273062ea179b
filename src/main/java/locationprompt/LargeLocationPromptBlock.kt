package locationprompt

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Coroutine body run when the location prompt [card] is accepted: location tracking is turned on,
 * then [onDone] runs.
 */
class LargeLocationPromptBlock(
    private val card: LargeLocationPromptCard,
    private val onDone: MNAction,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        Timber.d("Location prompt accepted on ${card.javaClass.simpleName}")
        if (!LocationTracker.isLocationEnabled) LocationTracker.enableLocation(true)
        onDone.run()
    }
}
