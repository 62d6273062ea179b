package app.ai

import app.result.DeferredResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import kotlinx.coroutines.CompletableDeferred

// The AI chat completions of the debug screens: the backend answers the user's input as the
// system prompt tells it; the screen shows the answer or the failure.

/** A text answer, of at most [tokenCount] tokens (null: the backend's default). */
suspend fun SystemPromptCompletionJob(fragment: AiChatCompletionFragment, systemPrompt: String, userInput: String, tokenCount: Int?) {
    val deferred = CompletableDeferred<Any?>()
    NetworkPresenter.getAiChatCompletion(fragment, "text", systemPrompt, userInput, tokenCount, null, AiChatTextData::class.java,
        MNConsumer { deferred.complete(SimpleResult.Success((it as AiChatTextData).text)) }, DeferredResultConsumer(deferred, 23))
    fragment.showResult(deferred.await() as SimpleResult<*, *>)
}

/** A list of [itemCount] answers. */
suspend fun CompletionItemsJob(fragment: AiChatCompletionItemsFragment, systemPrompt: String, userInput: String, itemCount: Int, tokenCount: Int?) {
    val deferred = CompletableDeferred<Any?>()
    NetworkPresenter.getAiChatCompletion(fragment, "items", systemPrompt, userInput, tokenCount, itemCount, AiChatArrayData::class.java,
        DeferredResultConsumer(deferred, 28), DeferredResultConsumer(deferred, 29))
    fragment.showResult(deferred.await() as SimpleResult<*, *>)
}

/** A yes or no answer. */
suspend fun YesNoCompletionJob(fragment: AiChatCompletionYesNoFragment, systemPrompt: String, userInput: String) {
    val deferred = CompletableDeferred<Any?>()
    NetworkPresenter.getAiChatCompletion(fragment, "yes_no", systemPrompt, userInput, null, null, AiChatBooleanData::class.java,
        DeferredResultConsumer(deferred, 26), DeferredResultConsumer(deferred, 27))
    fragment.showResult(deferred.await() as SimpleResult<*, *>)
}
