package com.syrino.android.features.onboarding.external.screens

import app.compose.lambda.ComposeSlot
import androidx.compose.runtime.Composable
import com.syrino.android.features.onboarding.external.models.ExternalSplashModel
import com.syrino.android.ui.fragments.MBFragment

/** The splash turning into the chooser of the external onboarding. */
class SplashChooserTransitionFragment : MBFragment() {

    val viewModel by lazy { ExternalSplashModel(this) }

    @Composable
    fun Screen(content: (@Composable () -> Unit)?) {
        // The chooser with Skip (ComposeSlotLambda 4).
        ComposeSlot(this, 4)
        content?.invoke()
    }
}
