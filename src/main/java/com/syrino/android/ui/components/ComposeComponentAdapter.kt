package com.syrino.android.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.compose.lambda.ComposeSlot

/** Shows Compose [content] in a component's view (ComposeSlotLambda 17). */
class ComposeComponentAdapter(@JvmField val content: @Composable () -> Unit) {

    fun onComponentViewAttached(view: ComposeView) {
        view.setContent { ComposeSlot(this, 17) }
    }
}
