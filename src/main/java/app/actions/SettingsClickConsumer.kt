/*
 * Handles clicks and command outcomes on the settings screens, with consumerType choosing which
 * handler runs for each accepted input. Every branch first casts input to the type it expects, so
 * input of any other type throws ClassCastException before any work is done. The expected types
 * are a button model, a Boolean, a CommandError, an OwnableSpace or a SettingsLabelModel. Button
 * branches open settings fragments, purchase list variants, web pages or the browser; error
 * branches log and may show a toast or an error dialog or clear the user's changes. The billing
 * and purchases branches mark their button busy and hand it to a ButtonModelCallback, and branch
 * 15 passes a new instance of this class with type 16 as its failure handler.
 */
package app.actions

import app.dispatch.NavigationAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

// consumerType selects which settings screen action this consumer performs.
class SettingsClickConsumer(
    @JvmField val consumerType: Int
) : MNConsumer<Any?>, Serializable {
    /**
     * Types 0 to 28 each have their own branch, and any other value falls to the purchases button
     * handler at the end.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(input: Any?) {
        when (consumerType) {
            0 -> {
                input as NavigationButtonModel
                Timber.d("Account Deactivation Clicked")
                // create() can return null here, and the safe call then shows nothing.
                SettingsLeaveFragment.create()?.show()
            }
            1 -> {
                input as NavigationButtonModel
                Timber.d("Permanently Delete Account Clicked")
                SettingsDeleteAccountFragment.create().show()
            }
            2 -> {
                val didLeave = input as Boolean
                // Only a true result shows the toast; false does nothing.
                if (didLeave) {
                    ToastUtil.showDefault(2131953723)
                }
            }
            3 -> {
                input as ButtonModel
                FragmentNavigator.handleBackPressed()
            }
            4 -> {
                val ex = input as CommandError
                Timber.e("Failed to save user Private Chat changes: ${ex.message}")
                // The toast is skipped when the error has no message, but clearChanges on the
                // current user runs either way.
                ex.message?.let { ToastUtil.showError(it) }
                User.current().clearChanges()
            }
            5 -> {
                input as NavigationButtonModel
                // Opens the current network's own terms URL, whereas branch 6 opens the app-wide
                // terms of use link from AppConfig.
                WebUiNavigator.externalWithNetworkTheme(MNString.EMPTY, Network.current().externalTermsUrl).show()
            }
            6 -> {
                input as NavigationButtonModel
                WebUiNavigator.externalWithNetworkTheme(MNString.EMPTY, AppConfig.getTermsOfUseLink()).show()
            }
            7 -> {
                input as NavigationButtonModel
                WebUiNavigator.externalWithNetworkTheme(MNString.EMPTY, AppConfig.getPrivacyPolicyLink()).show()
            }
            8 -> {
                input as Boolean
            }
            9 -> {
                val command = input as CommandError
                Timber.e("Failed to save user notification changes: ${command.message}")
                // Unlike branch 4, no toast is shown here; only the log and clearChanges run.
                User.current().clearChanges()
            }
            10 -> {
                val error = input as CommandError
                Timber.e("Could not fetch space notification settings: ${error.message}")
                // The error dialog is given NavigationAction(17) along with the error.
                DialogUtil.showError(error, NavigationAction(17))
            }
            11 -> {
                input as NavigationButtonModel
                Timber.d("See More Clicked")
                FragmentNavigator.showFragment(SettingsNotificationsListFragment.create())
            }
            12 -> {
                input as LegacyButtonModel
                AppUtil.launchBrowser(AppConfig.getReportProblemLink())
            }
            13 -> {
                input as NavigationButtonModel
                Timber.d("Launching Billing Information...")
                // The button is marked busy before billing is launched, and ButtonModelCallback
                // with type 2 receives this same button for the outcome.
                input.markBusy()
                PaymentController.launchBillingInfo(ButtonModelCallback(input, 2))
            }
            14 -> {
                input as SettingsLabelModel
                ContentController.selectNetworkInfo().go()
            }
            15 -> {
                input as OwnableSpace
                // Navigation asks for the space to be followed, and a failed command goes to
                // SettingsClickConsumer(16), which only logs the error.
                sendNavigationCommand(
                    NavigateToSpace(
                        spaceId = input.id,
                        shouldFollowSpace = true,
                        onCommandFailed = SettingsClickConsumer(16)
                    )
                )
            }
            16 -> {
                input as CommandError
                Timber.d(input)
            }
            17 -> {
                input as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPastSubscriptions())
            }
            18 -> {
                input as CommandError
                DialogUtil.showError(input)
                // After the error dialog is shown, the current screen is popped through
                // handleBackPressed.
                FragmentNavigator.handleBackPressed()
            }
            19 -> {
                input as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forUpcomingCharges())
            }
            20 -> {
                input as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forImportedSubscriptions())
            }
            21 -> {
                input as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forActiveSubscriptions())
            }
            22 -> {
                input as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOneTimePurchases())
            }
            23 -> {
                input as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forFreePurchases())
            }
            24 -> {
                input as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOtherPurchases())
            }
            25 -> {
                input as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forTokenGatedPurchases())
            }
            26 -> {
                input as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPendingBundles())
            }
            27 -> {
                input as ButtonModel
                Timber.d("Invite Clicked")
                InviteFragment().show()
            }
            28 -> {
                input as Boolean
                // Only closes the loading dialog; the Boolean value itself is never read.
                LoadingDialog.close()
            }
            else -> {
                input as NavigationButtonModel
                Timber.d("Purchases Clicked")
                // Follows the same pattern as branch 13 but calls launchPurchases and uses
                // ButtonModelCallback type 5.
                input.markBusy()
                PaymentController.launchPurchases(ButtonModelCallback(input, 5))
            }
        }
    }
}
