package com.syrino.android.features.gamification.screens

import androidx.compose.runtime.Composable
import com.syrino.android.ui.dialogs.MBDialog

/** The popup sending a gift to a member. */
class SendGiftDialog : MBDialog() {

    @Composable
    fun Content() {}
}
