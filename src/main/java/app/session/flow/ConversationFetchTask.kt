/*
 * A coroutine body that asks NetworkPresenter for the conversations, using the main activity, and
 * merges each returned list into Conversations. invoke ignores its scope and returns nothing to
 * whoever launched it; the outcome is seen only through the success and error consumers passed to
 * getConversations.
 */
package app.session.flow

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversations
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** Fetches the user's conversations into [Conversations] in the background; failures are only logged. */
class ConversationFetchTask(
    /** 2: the content fetch at launch. */
    val selector: Int,
    /** Unused: callers pass null. */
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        // Any other selector only draws a warning; the fetch runs the same way whatever the
        // selector is.
        if (selector != 2) Timber.w("ConversationFetchTask: unknown selector $selector, fetching anyway")
        NetworkPresenter.getConversations(
                MBApplication.getMainActivity(),
                MNConsumer<List<ConversationData>> { conversations ->
                    Conversations.addConversations(*conversations.toTypedArray())
                    Timber.d("Fetched ${conversations.size} Conversations")
                },
                MNConsumer<CommandError> { error -> Timber.w("Could not fetch conversations: ${error.message}") })
    }
}
