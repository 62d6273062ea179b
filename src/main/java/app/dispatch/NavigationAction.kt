/*
 * Runs one of many small UI, navigation, payment and analytics steps, chosen by an integer fixed
 * at construction. Instances are Serializable values, so a callback can be stored and run later
 * through runThrows. Several indices pop the fragment back stack, close the loading dialog or
 * start an external onboarding strategy, and some run nothing. Indices 13 and 15 work as a pair:
 * 13 shows the loading dialog and hands a NavigationAction(15) to the billing flow, and 15 closes
 * it.
 */
package app.dispatch

import app.actions.PrivateChatSettingsUpdate
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import kotlinx.coroutines.launch
import timber.log.Timber

// One action class serving many screens; index picks the action to run.
class NavigationAction : MNAction, Serializable {
    val index: Int

    /**
     * Any unmatched index, including negatives and values above 28, sends the add-wallet settings
     * analytics event.
     */
    override fun runThrows() {
        when (index) {
            0 -> {

            }
            1 -> {
                FragmentNavigator.handleBackPressed()
            }
            2 -> {

            }
            3 -> {

            }
            4 -> {
                Timber.d("Successfully refreshed current user.")
            }
            5 -> {
                NotificationManager.broadcastNotificationUpdate()
                LoadingDialog.close()
            }
            6 -> {

            }
            7 -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
            }
            8 -> {
                // The membership status flag is set before the sign-up strategy begins, so it is
                // already true when plan selection opens.
                AppSession.getMembershipStatus().switchingBundles = true
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.PAID_SIGN_UP, ExternalOnboardingScreen.PLAN_SELECTION)
            }
            9 -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            10 -> {

                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
            }
            11 -> {

                SearchResults.clear()
            }
            12 -> {

                PaymentController.launchPurchases(RxUtil.getEmptyAction())
            }
            13 -> {

                // A past-due Apple subscription opens the manage link in a browser with no loading
                // dialog. Any other user gets the dark loading dialog, and closing it is left to
                // the NavigationAction(15) passed to launchBillingInfo.
                if (User.current().isPastDueSubscriptionApple) {
                    AppUtil.launchBrowser(AppConfig.subscriptionAppleManageLink)
                } else {
                    LoadingDialog.showDark()
                    PaymentController.launchBillingInfo(NavigationAction(15))
                }
            }
            14 -> {

                FragmentNavigator.showFragment(MigrationAuthorizationPopup.create())
            }
            15 -> {

                LoadingDialog.close()
            }
            16 -> {

                // launch returns without waiting, so the log line runs once the coroutine is
                // started and may come before PrivateChatSettingsUpdate.emit completes.
                MBApplication.scope.launch { PrivateChatSettingsUpdate.emit() }
                Timber.d("Successfully updated user Private Chat settings.")
            }
            17 -> {

                FragmentNavigator.handleBackPressed()
            }
            18 -> {

                FragmentNavigator.handleBackPressed()
            }
            19 -> {

                FragmentNavigator.handleBackPressed()
            }
            20 -> {

                FragmentNavigator.handleBackPressed()
            }
            21 -> {

                ToastUtil.showDefault(2131953733)
                FragmentNavigator.handleBackPressed()
            }
            22 -> {

                FragmentNavigator.handleBackPressed()
            }
            23 -> {

            }
            24 -> {

            }
            25 -> {

            }
            26 -> {

                FragmentNavigator.handleBackPressed()
            }
            27 -> {

                Timber.d("New Avatar Saved to Server!")
                LoadingDialog.close()
                FragmentNavigator.handleBackPressed()
            }
            28 -> {

                // Index 28 and the else branch both send click analytics, but with different
                // labels; this one is for the crypto wallet form link in the member funnel.
                LegacyAnalytics.sendEvent("clicked member_funnel", "click", "member_funnel", "bundle_buy_crypto_wallet_form_internal_add-wallet-link")
            }
            else -> {

                LegacyAnalytics.sendEvent("clicked add-wallet link on your-settings", "click", "button", "add-wallet")
            }
        }
    }

    /**
     * The index alone decides behaviour. It is final and is not checked against the handled range.
     */
    constructor(index: Int) {
        this.index = index
    }

    private fun noop() {}
}
