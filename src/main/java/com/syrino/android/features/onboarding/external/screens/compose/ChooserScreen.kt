/*
 * Draws the external onboarding's chooser as a padded column of tappable text rows. Each row calls
 * back the lambda passed for it, and the screen keeps no state of its own, so the caller decides
 * what each tap does.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R

/** The external onboarding's chooser: find your networks, sign in, sign in elsewhere, and Skip when [showSkip]. */
@Composable
fun ChooserScreen(
    onFindNetworks: () -> Unit,
    onSignIn: () -> Unit,
    onSignInElsewhere: () -> Unit,
    showSkip: Boolean = false,
    onSkip: (() -> Unit)? = null,
) {
    Column(Modifier.padding(16.dp)) {
        BasicText(stringResource(R.string.chooser_find_networks), Modifier.padding(8.dp).clickable(onClick = onFindNetworks))
        BasicText(stringResource(R.string.chooser_sign_in), Modifier.padding(8.dp).clickable(onClick = onSignIn))
        BasicText(stringResource(R.string.chooser_sign_in_elsewhere), Modifier.padding(8.dp).clickable(onClick = onSignInElsewhere))
        // The Skip row appears only when showSkip is true and onSkip is non-null; if showSkip is
        // true but onSkip is null, no Skip row is drawn at all.
        if (showSkip && onSkip != null) BasicText(stringResource(R.string.chooser_skip), Modifier.padding(8.dp).clickable(onClick = onSkip))
    }
}
