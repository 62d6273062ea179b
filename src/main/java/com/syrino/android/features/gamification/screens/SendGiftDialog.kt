package com.syrino.android.features.gamification.screens

import androidx.compose.runtime.Composable
import com.syrino.android.ui.dialogs.MBDialog

/** The popup sending a gift to a member. */
class SendGiftDialog : MBDialog() {

    /** Runs when the popup is closed, before it is dismissed. */
    var onClose: () -> Unit = {}

    @Composable
    fun Content() {}
}
