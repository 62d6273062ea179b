package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel

/** The details of one gift: its emoji, the sender and the message. */
@Composable
fun GiftTransactionDetailsScreen(model: GiftTransactionDetailsModel) {
    Column {
        BasicText(model.emoji)
        BasicText(model.senderName)
        BasicText(model.message)
    }
}
