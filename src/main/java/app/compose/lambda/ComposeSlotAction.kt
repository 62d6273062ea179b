/*
 * Resends the payment migration's verification email from the sent-email popup, with the popup's
 * view model flagged as sending until the request answers.
 */
package app.compose.lambda

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.migration.screens.SentVerifyEmailPopup
import com.syrino.android.models.utils.ToastUtil

/** An action of a ComposeSlotLambda body; kind 1 sends the payment migration's verification email again. */
class ComposeSlotAction(private val receiver: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val popup = receiver as SentVerifyEmailPopup
        popup.viewModel.isSendingEmail = true
        // Both the success and the failure callback clear the flag; only the failure also shows a
        // toast.
        NetworkPresenter.sendImportedSubscriptionsVerificationEmail(popup, MNConsumer { popup.viewModel.isSendingEmail = false }) {
            popup.viewModel.isSendingEmail = false
            ToastUtil.showError(it)
        }
    }
}
