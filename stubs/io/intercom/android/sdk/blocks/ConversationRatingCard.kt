// Stands in for Intercom's conversation rating card (the Intercom SDK is not served here).
package io.intercom.android.sdk.blocks

import android.content.Context
import android.widget.LinearLayout

/** The card asking to rate a support conversation. */
class ConversationRatingCard(context: Context) : LinearLayout(context) {
    companion object {
        /** Lays the card out again in [context]. */
        @JvmStatic
        fun a(card: ConversationRatingCard, context: Context) = card.requestLayout()
    }
}
