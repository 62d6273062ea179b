package com.syrino.android.ui

import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** The debug tools shown in [dialog]; a tap closes it. */
@Composable
fun DebugToolsScreen(dialog: AlertDialog) =
    BasicText(stringResource(android.R.string.ok), Modifier.clickable { dialog.dismiss() })
