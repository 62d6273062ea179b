package com.syrino.android.features.gamification.screens

import app.compose.lambda.ComposeSlot
import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.dialogs.MBDialog

/** The popup sending a gift to a member. */
class SendGiftDialog : MBDialog() {

    /** Runs when the popup is closed, before it is dismissed. */
    var onClose: () -> Unit = {}

    /** Whether the popup shows; the popup layout (ComposeSlotLambda 6) reads it. */
    @JvmField
    val popupState = PopupLayoutState()

    /** The popup: its body, closed by SwitchedFunction0 18 (ComposeSlotLambda 6). */
    @Composable
    fun Content() = ComposeSlot(this, 6)

    /** The popup's body inside its popup layout. */
    @Composable
    fun Body() {}
}
