package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R

/** Shown in place of the received gifts while there are none. */
@Composable
fun ReceivedGiftsEmptyState() {
    BasicText(stringResource(R.string.received_gifts_empty))
}
