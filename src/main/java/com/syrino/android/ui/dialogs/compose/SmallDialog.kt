package com.syrino.android.ui.dialogs.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.lambda.ComposeSlot
import androidx.compose.ui.Modifier
import app.bindings.ViewBindingSupplier
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.utils.DialogUtil

/**
 * A small dialog of the Compose screens showing [content]. Closing it runs [onAction], then hides
 * it (ViewBindingSupplier 21).
 */
class SmallDialog(
    @JvmField val modifier: Modifier = Modifier,
    @JvmField val popupState: PopupLayoutState = PopupLayoutState(),
    val onAction: () -> Unit = {},
    /** The dialog's title, above its content; none when null. */
    val title: String? = null,
    val content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    /** The defaults form Java calls: bit i of [mask] takes parameter i's default. */
    constructor(
        modifier: Modifier?, popupState: PopupLayoutState?, onAction: (() -> Unit)?, title: String?,
        content: (@Composable ColumnScope.() -> Unit)?, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(
        if (mask and 1 != 0 || modifier == null) Modifier else modifier,
        if (mask and 2 != 0 || popupState == null) PopupLayoutState() else popupState,
        if (mask and 4 != 0 || onAction == null) ({}) else onAction,
        if (mask and 8 != 0) null else title,
        if (mask and 16 != 0) null else content,
    )

    fun dismiss() {
        popupState.hide()
    }

    /** The dialog, while it is visible: a tagged popup whose close runs ViewBindingSupplier 21 (ComposeSlotLambda 11). */
    @Composable
    fun Content() = ComposeSlot(this, 11)

    /** The dialog's title and content. */
    @Composable
    fun Body() {
        Column(Modifier.background(Color.White).padding(16.dp)) {
            title?.let { BasicText(it) }
            content?.invoke(this)
        }
    }

    companion object {
        /** Shows [error] in the app's error dialog. */
        @JvmStatic
        fun showError(error: CommandError) {
            DialogUtil.showError(error)
        }
    }
}
