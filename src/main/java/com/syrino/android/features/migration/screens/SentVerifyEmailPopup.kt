package com.syrino.android.features.migration.screens

import android.os.Bundle
import android.view.View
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
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import com.syrino.android.R
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.sentToEmailAddress = getArgumentSafe("email", "")
    }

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

    /** The full-screen dialog holding the sent screen (its Done closes this dialog). */
    class ContainerDialog : FullScreenContainerDialog() {
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            placeScreen { create(requireArguments().getString("email")!!) }
        }
    }

    companion object {
        /** The sent screen telling that the email went to [email]. */
        @JvmStatic
        fun create(email: String) = SentVerifyEmailPopup().apply { arguments = bundleOf("email" to email) }

        /** Shows the sent screen for [email] in a full-screen dialog above the current screen. */
        @JvmStatic
        fun show(email: String) = ContainerDialog().apply { arguments = bundleOf("email" to email) }.show()
    }
}
