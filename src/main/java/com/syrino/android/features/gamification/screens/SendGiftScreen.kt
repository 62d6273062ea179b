package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.models.SendGiftModel

/** Sending a gift to the model's member: their name, then [sendGiftContents]. */
@Composable
fun SendGiftScreen(model: SendGiftModel, sendGiftContents: @Composable ColumnScope.(SendGiftModel) -> Unit) {
    Column {
        BasicText(model.user.fullName)
        sendGiftContents(model)
    }
}

/** The message sent with the gift to [user], typed into [customMessage]. */
@Composable
fun CustomMessageInput(user: Person, customMessage: MutableState<String>) {
    BasicTextField(customMessage.value, { customMessage.value = it })
}
