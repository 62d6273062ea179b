package com.syrino.android.features.onboarding.external.screens

import app.compose.lambda.ComposeSlot
import androidx.compose.runtime.Composable
import com.syrino.android.ui.fragments.MBFragment

/** The chooser of the external onboarding: find a network, sign in, or sign in elsewhere. */
class ExternalChooserComposeFragment : MBFragment() {

    @Composable
    fun Screen(content: (@Composable () -> Unit)?) {
        // The three choices (ComposeSlotLambda 3).
        ComposeSlot(this, 3)
        content?.invoke()
    }
}
