package tasks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A content step with nothing to fetch: completes at once by running [action]. */
class DefaultLaunchTask(
    val action: MNAction?,
    /** The task's error path, unused because nothing can fail. */
    val consumer: MNConsumer<Any?>?,
    /** Unused: callers pass null. */
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        MNCallback.safeInvoke(action)
    }
}
