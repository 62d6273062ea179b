/*
 * Completes a CompletableDeferred from a callback payload, with the integer kind choosing how that
 * payload is cast and wrapped. The success kinds turn AI text, enhanced text, list pages, chat
 * messages, members or strings into SimpleResult.Success or PageLoadResult.Success. The error
 * kinds cast to CommandError, sometimes log, and complete with SimpleResult.Failure or
 * PageLoadResult.Error. Each instance serves one kind, and the payload must match what that kind
 * casts to, because a failed cast throws ClassCastException out of acceptThrows.
 */
package app.data

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.textenhancement.json.response.TextEnhancementResponseData
import java.io.Serializable
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * Holds the deferred to complete and the kind that picks a branch in acceptThrows.
 */
class DeferredCompleter(
    val deferred: CompletableDeferred<Any?>,
    val kind: Int,
) : MNConsumer<Any>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(o: Any) {
        // CompletableDeferred.complete takes effect only on the first call. It returns false and
        // drops the value if the deferred is already completed, so a second acceptThrows on the
        // same instance cannot replace the first result.
        when (kind) {
            0 -> {
                val data = o as AiChatTextData
                deferred.complete(SimpleResult.Success(data.text))
            }
            1 -> {
                val error = o as CommandError
                Timber.e("I'm sorry Android, I'm afraid I can't do that: ${error.message}")
                deferred.complete(SimpleResult.Failure<Any?>(error))
            }
            // Kinds 2 and 25 complete with PageLoadResult.Error instead of SimpleResult.Failure.
            2 -> deferred.complete(PageLoadResult.Error(o as CommandError))
            // Kinds 3, 13, 15 and 19 wrap the whole ListData. Kind 5 wraps only its items, and
            // kinds 9 and 23 copy the items with toList.
            3 -> deferred.complete(SimpleResult.Success(o as ListData<*>))
            4 -> {
                val error = o as CommandError
                Timber.d("Failed to query for cheers: ${error.message}")
                deferred.complete(SimpleResult.Failure<Any?>(error))
            }
            5 -> {
                val data = o as ListData<*>
                deferred.complete(SimpleResult.Success(data.items))
            }
            6 -> {
                val it = o as CommandError
                deferred.complete(SimpleResult.Failure<Any?>(it))
            }
            7 -> {
                val data = o as TextEnhancementResponseData
                deferred.complete(SimpleResult.Success(data.text))
            }
            8 -> {
                val it = o as CommandError
                deferred.complete(SimpleResult.Failure<Any?>(it))
            }
            9 -> {
                val data = o as ListData<*>
                // toList returns a new list, so later changes to data.items do not reach the
                // completed result.
                deferred.complete(SimpleResult.Success(data.items.toList()))
            }
            10 -> {
                val error = o as CommandError
                Timber.d("Failed to query for highlighted hashtags: ${error.message}")
                deferred.complete(SimpleResult.Failure<Any?>(error))
            }
            11 -> {
                val data = o as ListData<*>
                Timber.d("Fetched ${data.items.size} Conversations...")
                // The cache is updated before the deferred completes, so the update happens before
                // any code waiting on await resumes; the cast of the items to ConversationData is
                // unchecked.
                Conversations.updateConversationCache(*(data.items as List<ConversationData>).toTypedArray())
                // Completes with the item count and whether it is nonzero: 20 items give
                // Success(20, true), and an empty page gives Success(0, false).
                deferred.complete(PageLoadResult.Success(data.items.size, data.items.isNotEmpty()))
            }
            // Kind 12 hands the deferred to Conversations.completeWithError instead of completing
            // it here.
            12 -> Conversations.completeWithError(deferred, o as CommandError)
            13 -> deferred.complete(SimpleResult.Success(o as ListData<*>))
            14 -> {
                val it = o as CommandError
                deferred.complete(SimpleResult.Failure<Any?>(it))
            }
            15 -> deferred.complete(SimpleResult.Success(o as ListData<*>))
            16 -> {
                val it = o as CommandError
                deferred.complete(SimpleResult.Failure<Any?>(it))
            }
            17 -> deferred.complete(SimpleResult.Success(o as ChatMessageData))
            18 -> {
                val it = o as CommandError
                deferred.complete(SimpleResult.Failure<Any?>(it))
            }
            19 -> deferred.complete(SimpleResult.Success(o as ListData<*>))
            20 -> {
                val it = o as CommandError
                deferred.complete(SimpleResult.Failure<Any?>(it))
            }
            21 -> deferred.complete(SimpleResult.Success(o as String))
            22 -> {
                val it = o as CommandError
                deferred.complete(SimpleResult.Failure<Any?>(it))
            }
            23 -> {
                val data = o as ListData<*>
                deferred.complete(SimpleResult.Success(data.items.toList()))
            }
            24 -> {
                val error = o as CommandError
                Timber.d("Failed to query for cheers: ${error.message}")
                deferred.complete(SimpleResult.Failure<Any?>(error))
            }
            25 -> {
                val error = o as CommandError
                deferred.complete(PageLoadResult.Error(error))
            }
            26 -> deferred.complete(SimpleResult.Success(o as MemberData))
            27 -> {
                val commandError = o as CommandError
                deferred.complete(SimpleResult.Failure<Any?>(commandError))
            }
            28 -> {
                val data = o as ListData<*>
                Timber.d("Successfully fetched similar members...")
                // Unlike kind 5, kind 28 passes the whole ListData rather than just its items.
                deferred.complete(SimpleResult.Success(data))
            }
            else -> {
                // Kind 29 and every kind not listed above land here, so their payload must be a
                // CommandError.
                val error = o as CommandError
                Timber.d("Failed to query for similar members: ${error.message}")
                deferred.complete(SimpleResult.Failure<Any?>(error))
            }
        }
    }
}
