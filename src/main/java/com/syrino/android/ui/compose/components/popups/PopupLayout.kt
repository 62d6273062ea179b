package com.syrino.android.ui.compose.components.popups

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog

/** Whether a Compose popup is shown; [hide] closes it. */
class PopupLayoutState {
    var isVisible by mutableStateOf(true)
        private set

    fun hide() {
        isVisible = false
    }
}

/** A popup showing [content] while [state] is visible; back or a tap outside runs [onDismissRequest]. */
@Composable
fun PopupLayout(
    modifier: Modifier = Modifier,
    state: PopupLayoutState,
    onDismissRequest: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    if (state.isVisible) Dialog(onDismissRequest) { Box(modifier, content = content) }
}
