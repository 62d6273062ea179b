package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.bindings.ViewBindingSupplier
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.popups.PopupLayout
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.utils.DialogUtil

/**
 * A small dialog of the Compose screens showing [content]. Closing it runs [onAction], then hides
 * it (ViewBindingSupplier 21).
 */
class SmallDialog(
    val modifier: Modifier = Modifier,
    val popupState: PopupLayoutState = PopupLayoutState(),
    val onAction: () -> Unit = {},
    val content: @Composable () -> Unit = {},
) {
    fun dismiss() {
        popupState.hide()
    }

    /** The dialog, while it is visible. */
    @Composable
    fun Content() {
        PopupLayout(modifier, popupState, { ViewBindingSupplier(this, 21)() }) { content() }
    }

    companion object {
        /** Shows [error] in the app's error dialog. */
        @JvmStatic
        fun showError(error: CommandError) {
            DialogUtil.showError(error)
        }
    }
}
