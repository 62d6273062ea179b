/*
 * Draws a sample conversation row, a name over a message line, with fixed text for design-time
 * previews.
 */
package com.syrino.android.features.chat.compose.conversation.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

/** Design-time preview of a conversation row. */
@Composable
fun PreviewConversationListItemComponent() {
    Column { BasicText("Ada Gardener"); BasicText("Hello") }
}
