/*
 * Concrete popups supply a composable Content. onCreateView returns a ComposeView built on the
 * inflater's context, so the dialog's view is drawn by Compose instead of an inflated layout.
 */
package com.syrino.android.ui.dialogs.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.compose.lambda.ComposeSlot
import com.syrino.android.ui.dialogs.MBDialog

/** A popup drawn with Compose: its view shows [Content] (ComposeSlotLambda 9). */
abstract class BaseComposePopup : MBDialog() {

    /**
     * Each concrete popup implements this as its whole visible UI.
     */
    @Composable
    abstract fun Content()

    /**
     * Only the inflater's context is used. Container and saved state are ignored, and the returned
     * view is left for the caller to attach.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply { setContent { ComposeSlot(this@BaseComposePopup, 9) } }
}
