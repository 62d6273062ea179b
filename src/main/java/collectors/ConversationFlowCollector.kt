package collectors

import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import kotlinx.coroutines.flow.FlowCollector

/** Hands each event of the app's bus to the legacy conversation screen [fragment] ([selector] 15). */
class ConversationFlowCollector(
    private val fragment: LegacyBaseConversationDetailFragment,
    private val selector: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) = fragment.onEvent(value)
}
