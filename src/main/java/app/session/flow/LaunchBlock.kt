package app.session.flow

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** The coroutine App.launchAppCore starts in the application scope once the core is launching. */
class LaunchBlock : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        Timber.d("Application Core Launched")
    }
}
