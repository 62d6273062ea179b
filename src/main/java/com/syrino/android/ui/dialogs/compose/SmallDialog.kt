package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

/** The small dialogs of the Compose screens. */
object SmallDialog {

    /** Shows [error] in the app's error dialog. */
    @JvmStatic
    fun showError(error: CommandError) {
        DialogUtil.showError(error)
    }

    /** The Compose body of a small dialog; these dialogs are shown through DialogUtil, so it draws nothing of its own. */
    @Composable
    fun Content() {}
}
