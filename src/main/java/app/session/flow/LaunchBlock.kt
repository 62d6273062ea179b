package app.session.flow

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** The coroutine App.launchAppCore starts in the application scope once the core is launching: it checks the upcoming events' indicators. */
class LaunchBlock : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        Timber.d("Application Core Launched")
        IndicatorsRepository.fetchUpcomingEventIndicators(MNConsumer { done -> Timber.d("Upcoming event indicators checked: %b", done) })
    }
}
