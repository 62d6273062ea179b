/*
 * Returns one of four values for a conversation detail fragment, chosen by selector. Selector 0
 * gives a model factory built from the "conversation" argument, with an empty conversation as the
 * fallback. Selector 1 gives the "input_focused" flag, false by default. Selector 2 launches a
 * lifecycle-scoped coroutine and returns Unit. Any other selector reports whether the list's
 * bottom visible item is the last item and the floating badge is enabled.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.model.BaseConversationDetailModel

import kotlinx.coroutines.launch

class FragmentValueSupplier(
    val fragment: BaseConversationDetailFragment,
    val selector: Int
) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when (selector) {
            0 -> {
                return BaseConversationDetailModel.Factory(fragment.getArgumentSafe<Conversation>("conversation", Conversation.empty()))
            }

            1 -> {
                return fragment.getArgumentSafe<Boolean>("input_focused", false)
            }

            2 -> {
                fragment.lifecycleScope.launch(block = ContextBoundAction(fragment, null))
                return Unit
            }

            else -> {
                return fragment.bottomFirstVisibleItemIndex() == fragment.lastItemIndex() && fragment.isFloatingBadgeEnabled()
            }
        }
    }
}
