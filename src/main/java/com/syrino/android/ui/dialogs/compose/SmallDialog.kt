package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import app.bindings.ViewBindingSupplier
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

/**
 * A small dialog of the Compose screens showing [content]. Closing it runs [onAction], then hides
 * it (ViewBindingSupplier 21).
 */
class SmallDialog(
    val onAction: () -> Unit = {},
    val content: @Composable () -> Unit = {},
) {
    /** False once the dialog is dismissed. */
    var isVisible by mutableStateOf(true)
        private set

    fun dismiss() {
        isVisible = false
    }

    /** The dialog, while it is visible. */
    @Composable
    fun Content() {
        if (isVisible) Dialog(onDismissRequest = { ViewBindingSupplier(this, 21)() }) { content() }
    }

    companion object {
        /** Shows [error] in the app's error dialog. */
        @JvmStatic
        fun showError(error: CommandError) {
            DialogUtil.showError(error)
        }
    }
}
