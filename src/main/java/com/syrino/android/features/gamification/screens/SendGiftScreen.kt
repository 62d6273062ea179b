/*
 * Two composables for the send-gift popup. SendGiftScreen puts the member's name above the
 * caller's contents. CustomMessageInput edits a message held in a MutableState that the caller
 * owns, so the typed text outlives recompositions and the caller can read it when sending. Each
 * wraps its body in a restart group and, when the runtime returns a scope, registers a
 * ScreenInvoker to call it again with the same arguments.
 */
package com.syrino.android.features.gamification.screens

import app.compose.lambda.ScreenInvoker
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.models.SendGiftModel

/** Sending a gift to the model's member: their name, then [sendGiftContents]; restarted by ScreenInvoker 12. */
@Composable
@NonRestartableComposable
@Suppress("UNCHECKED_CAST")
fun SendGiftScreen(model: SendGiftModel, sendGiftContents: @Composable ColumnScope.(SendGiftModel) -> Unit) {
    // startRestartGroup and endRestartGroup must pair on every path, since a return between them
    // would leave the group open.
    val composer = currentComposer.startRestartGroup(-1047432187)
    Column {
        BasicText(model.user.fullName)
        sendGiftContents(model)
    }
    composer.endRestartGroup()?.updateScope(ScreenInvoker(model, sendGiftContents, 0, 12) as (Composer, Int) -> Unit)
}

/** The message sent with the gift to [user], typed into [customMessage]; restarted by ScreenInvoker 13 as it changes. */
@Composable
@NonRestartableComposable
@Suppress("UNCHECKED_CAST")
fun CustomMessageInput(user: Person, customMessage: MutableState<String>) {
    val composer = currentComposer.startRestartGroup(1385326417)
    Column(Modifier.padding(top = 16.dp)) {
        BasicText(stringResource(R.string.send_gift_message))
        // The field shows customMessage.value and writes each edit back to it. Because the state
        // belongs to the caller, SendGiftDialog.send reads the same text.
        BasicTextField(customMessage.value, { customMessage.value = it }, Modifier.testTag("gift_message"))
    }
    composer.endRestartGroup()?.updateScope(ScreenInvoker(user, customMessage, 0, 13) as (Composer, Int) -> Unit)
}
