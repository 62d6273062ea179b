/*
 * A coroutine body like the launch fetch but one that reports back: on success the list is merged
 * into Conversations and then action runs, and on failure nothing is merged and consumer gets the
 * CommandError. Both callbacks are nullable and are run through MNCallback.safeInvoke.
 */
package app.session.flow

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversations
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** Fetches the user's conversations into [Conversations] as a refresh task with success and error paths. */
class ConversationSyncTask(
    val action: MNAction?,
    val consumer: MNConsumer<Any?>?,
    /** Unused: callers pass null. */
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        NetworkPresenter.getConversations(
                MBApplication.getMainActivity(),
                MNConsumer<List<ConversationData>> { conversations ->
                    Conversations.addConversations(*conversations.toTypedArray())
                    Timber.d("Synchronized ${conversations.size} Conversations")
                    // action runs only after the merge, so it sees the refreshed Conversations; it
                    // is not handed the list itself.
                    MNCallback.safeInvoke(action)
                },
                MNConsumer<CommandError> { error -> MNCallback.safeInvoke(consumer, error) })
    }
}
