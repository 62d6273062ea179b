package app.animation2

import androidx.compose.runtime.MutableState

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConversationStarterClick(
    private val textState: MutableState<String>,
    private val initialText: String,
    private val loadingState: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val starterModel: ChatConversationStarterModel,
    private val pendingText: String
) : () -> Unit {
    /**
     * Resets the field to initialText and sets loading to true at once. After the use case
     * returns, the coroutine sets pendingText and clears loading, then passes the result to the
     * success or failure callback.
     */
    override fun invoke() {
        textState.value = initialText
        loadingState.value = true
        coroutineScope.launch {
            val result = starterModel.conversationStartersUseCase(starterModel.recipientId)
            textState.value = pendingText
            loadingState.value = false
            when (result) {
                is SimpleResult.Success -> starterModel.onConversationStarterFetched(result.data)
                is SimpleResult.Failure -> starterModel.onConversationStarterFetchError(result.error)
            }
        }
    }
}
