package com.syrino.android.features.migration.screens

import app.compose.lambda.ComposeSlot
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import com.syrino.android.R
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** After the payment migration: tells the member a verification email went to their address. */
class SentVerifyEmailPopup : BaseComposeFragment<SentVerifyEmailPopup.Model>() {

    /** The address the email went to, and whether it is being sent again. */
    class Model : ViewModel() {
        var sentToEmailAddress: String = ""
        var isSendingEmail: Boolean by mutableStateOf(false)
    }

    override val viewModel: Model by viewModels()

    override val isPopupNavigation: Boolean
        get() = true

    @Composable
    override fun TitleComponentSlot() {
        BasicText(stringResource(R.string.verify_email_sent_title), Modifier.padding(16.dp))
    }

    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        // The address, Done and Resend (ComposeSlotLambda 0).
        ComposeSlot(this, 0)
        content?.invoke()
    }

    companion object
}
