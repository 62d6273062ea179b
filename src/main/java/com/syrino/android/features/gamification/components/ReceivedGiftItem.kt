package com.syrino.android.features.gamification.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import com.syrino.android.features.gamification.models.ReceivedGiftItemModel

/** One received gift: its emoji, the sender and the message. */
@Composable
fun ReceivedGiftItem(model: ReceivedGiftItemModel) {
    Row {
        BasicText(model.emoji)
        BasicText(model.senderName)
        BasicText(model.message)
    }
}
