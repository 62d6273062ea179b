/*
 * Shows, in one padded column, the address the email went to, then Done and Resend labels that
 * call back to the caller when tapped.
 */
package com.syrino.android.features.migration.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R

/** Where the verification email went; Done closes, Resend sends it again (not while [sendingEmail]). */
@Composable
fun SentVerifyEmailScreen(emailAddress: String, onDone: () -> Unit, onResend: () -> Unit, sendingEmail: Boolean) {
    Column(Modifier.padding(16.dp)) {
        BasicText(stringResource(R.string.verify_email_sent_to, emailAddress))
        BasicText(stringResource(R.string.verify_email_done), Modifier.padding(top = 16.dp).clickable(onClick = onDone))
        // While sendingEmail is true, this label shows the sending text and its clickable is
        // disabled, so Resend ignores taps until the caller sets it false.
        BasicText(
            stringResource(if (sendingEmail) R.string.verify_email_sending else R.string.verify_email_resend),
            Modifier.padding(top = 8.dp).clickable(enabled = !sendingEmail, onClick = onResend),
        )
    }
}
