/*
 * Routes one callback value to one of many fixed reactions, picked by the integer ci given when
 * the consumer is built, so a single Serializable class can stand in for many separate consumers.
 * acceptThrows switches on ci, casts value to the type that branch expects (String, CommandError,
 * InviteRequestUpdateData or Throwable), and calls UI, logging or onboarding helpers. Several
 * branches ignore value entirely. ci never changes after construction, and no state carries
 * between calls.
 */
package app.dispatch

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * Consumer that runs one of several callbacks, chosen by [ci].
 */
class CallbackDispatcher(val ci: Int) : MNConsumer<Any?>, Serializable
{
    // Casts use as, so a null or wrongly typed value in a branch that casts throws, and nothing
    // here catches it; the exception goes to whoever called acceptThrows.
    override fun acceptThrows(value: Any?)
    {
        when(ci)
        {
            // value must be a String, handed unchanged to UrlUtil.handleUrl.
            0 -> UrlUtil.handleUrl(value as String)
            1 -> DialogUtil.showError(value as CommandError)
            2 ->
            {
                // Ignores value; the invite dialog uses the id of Network.current() at the moment
                // the callback runs, not when the dispatcher was built.
                InviteFragment.createForSpace(Network.current().id).show()
            }

            // Cases 3, 5, 6, 7 and 18 to 22 do nothing and accept any value, including null.
            3 -> {}

            4 -> DialogUtil.showError(value as CommandError)

            5 -> {}

            6 -> {}

            7 -> {}
            8 ->
            {
                // Only logs the error message at debug level; no dialog is shown.
                Timber.d("Failed to refresh current user: %s", (value as CommandError).message)
            }

            9 ->
            {
                ToastUtil.showWarning(2131952194)
                // The warning toast comes first, then the loading dialog is closed.
                LoadingDialog.close()
            }

            10 ->
            {
                Timber.d("Starting Chat Completion...")
                AiChatCompletionFragment().show()
            }

            11 ->
            {
                Timber.d("Starting Chat Completion Items...")
                AiChatCompletionItemsFragment().show()
            }

            12 ->
            {
                Timber.d("Starting Chat Completion Yes/No...")
                AiChatCompletionYesNoFragment().show()
            }

            13 -> DialogUtil.showError(value as CommandError)

            14 ->
            {
                Timber.e("Failed to update the removal of coachmark for Flex Space.")
            }

            15 -> DialogUtil.showError(value as CommandError)

            16 -> DialogUtil.showError(value as CommandError)

            17 -> DialogUtil.showError(value as CommandError)

            18 -> {}

            19 -> {}
            20 -> {}
            21 -> {}
            22 -> {}
            23 ->
            {
                val data = value as InviteRequestUpdateData
                when
                {
                    // Private approval is checked first, so when both flags are true the private
                    // failure texts are shown.
                    data.isPrivateHostApproval ->
                        ExternalOnboarding.showApprovalFailure(ExternalOnboardingStrategy.COMPLETION, 2131951710, 2131952147)
                    data.isPaidHostApproval ->
                        ExternalOnboarding.showApprovalFailure(ExternalOnboardingStrategy.COMPLETION, 2131951709, 2131952014)
                    else ->
                    {
                        Timber.e("" + ExternalOnboarding::class.simpleName + " needs to provide a valid callback to respond to Pusher event for Host Approval.")
                        // Neither approval flag is set, so the error is logged and a terminal
                        // failure is started.
                        App.beginTerminalFailure()
                    }

                }
            }

            // Passing the Throwable itself lets Timber log its stack trace.
            24 -> Timber.e(value as Throwable)
            25 -> ExternalOnboarding.navigator.popCurrentStrategy()

            26 ->
            {
                Timber.e("Continue Onboarding Failed: %s", (value as CommandError).message)
                // value is already smart-cast to CommandError by the cast above, so no second cast
                // is needed.
                DialogUtil.showError(value)
            }

            27 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT, ExternalOnboardingScreen.NETWORK_SEARCH)
            28 ->
            {
                // Uses DialogHelper.showErrorDialog rather than DialogUtil.showError, which the
                // other error cases call.
                DialogHelper.showErrorDialog(value as CommandError)
            }

            else ->
            {
                // Reached for every ci not listed above, including negatives; a null value prints
                // as null in the log.
                Timber.d("Sign Out Success: " + value)
                LoadingDialog.close()
            }

        }
    }
}
