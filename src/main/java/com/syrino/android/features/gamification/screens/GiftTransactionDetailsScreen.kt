package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.callbacks2.SwitchedFunction0
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel

/** The details of one gift: its emoji, the sender (a tap opens their profile, SwitchedFunction0 16) and the message. */
@Composable
fun GiftTransactionDetailsScreen(model: GiftTransactionDetailsModel) {
    Column {
        BasicText(model.emoji)
        BasicText(model.senderName, Modifier.clickable { SwitchedFunction0(model, 16).invoke() })
        BasicText(model.message)
    }
}
