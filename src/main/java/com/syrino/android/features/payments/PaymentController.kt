/*
 * Drives the client side of buying a bundle: the onboarding purchase flow, a direct purchase call,
 * refreshes of the user and customer data, and the navigation that follows a purchase. Results
 * come back through the callbacks passed in, and the companion keeps no state of its own.
 * beginPaymentFlow hands off to InternalOnboarding and runs onPurchaseSuccessful before the
 * caller's completion, but only on a PLAN_PURCHASED status. onPurchaseSuccessful then sets the
 * return intent, broadcasts the success event, clears dialogs and stacked screens, refreshes
 * memberships, and shows a toast and, when due, the payments coachmark.
 */
package com.syrino.android.features.payments

import android.content.Intent
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.contexts.MBApplication
import app.dispatch3.CallbackDispatcher
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class PaymentController
{
    // Every function lives here; all are @JvmStatic except buyBundle,
    // checkExpiringNetworkSubscription and onPurchaseSuccessful.
    companion object
    {
        /**
         * Start the purchase flow for a given bundle and plan.
         *
         * @param onProcessingComplete The action to run when the purchase flow
         * has completed
         */
        @JvmStatic
        fun beginPaymentFlow(
            handler: SubscriptionHandler,
            coroutineScope: CoroutineScope,
            bundle: BundleData,
            plan: PlanData,
            bundleInviteToken: String? = null,
            onProcessingComplete: MNAction
        ) {
            Timber.d("Beginning Internal Onboarding Payment Flow...")
            InternalOnboarding.launchOnboarding(
                handler,
                coroutineScope,
                bundle,
                plan,
                bundleInviteToken
            ) { status ->
                when (status) {
                    // Only a purchased plan triggers the success handling; error, completed,
                    // canceled and dismissed statuses fall through to the shared completion below.
                    InternalOnboardingResultStatus.PLAN_PURCHASED -> onPurchaseSuccessful(bundle)
                    InternalOnboardingResultStatus.ERROR,
                    InternalOnboardingResultStatus.COMPLETED,
                    InternalOnboardingResultStatus.CANCELED,
                    InternalOnboardingResultStatus.DISMISSED -> Unit
                }
                // This runs after the status handling for every status, so on a purchase the toast
                // and navigation happen before the caller's completion.
                MNCallback.safeInvoke(onProcessingComplete)
            }
        }

        // The invite token comes from DeepLinkContext rather than a parameter, no payment method
        // id is sent, and the wallet address is sent only when a wallet is given, null otherwise.
        fun buyBundle(
            handler: MBFragment,
            bundle: BundleData,
            planId: Long,
            wallet: Wallet?,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        ) {
            NetworkPresenter.buyBundle(
                handler,
                bundleId = bundle.id,
                planId = planId,
                inviteToken = DeepLinkContext.bundleTokenOrNull,
                paymentMethodId = null,
                walletAddress = wallet?.address,
                onSuccess = { onSuccess(); } ,
                onError = onError,
            )
        }

        // Reports only whether refreshing the current user succeeded: true on success, false on
        // any error; the refreshed data is not inspected.
        fun checkExpiringNetworkSubscription(onComplete: MNConsumer<Boolean>) {
            User.current().refresh(
                onSuccess = { onComplete(true) },
                onError = { onComplete(false) }
            )
        }

        @JvmStatic
        fun fetchCustomerData(onComplete: MNConsumer<CustomerData?>) {
            // Whatever fragment is current serves as the request handler; an error is reported as
            // null, so callers must treat null as failure.
            NetworkPresenter.getCustomerData(
                handler = FragmentNavigator.getCurrentFragment(),
                onSuccess = onComplete,
                onError = { onComplete(null) }
            )
        }

        @JvmStatic
        fun launchBillingInfo(onProcessingComplete: MNAction) {
            // Only refreshes the current user; the completion runs once on success and once on
            // error alike, so callers can't tell the two apart.
            User.current().refresh(
                onSuccess = {
                    onProcessingComplete(); }
                ,
                onError = { onProcessingComplete() }
            )
        }

        @JvmStatic
        fun launchPlanInfo(bundleId: Long, onProcessingComplete: MNAction) {
            // The fetched bundle's plan info is shown, and the completion runs on success and on
            // error alike.
            NetworkPresenter.getPurchasedBundle(
                handler = FragmentNavigator.getCurrentFragment(),
                bundleId = bundleId,
                onSuccess = { bundle -> SettingsPlanFragment.create(bundle).show(); onProcessingComplete(); },
                onError = { onProcessingComplete(); }
            )
        }

        @JvmStatic
        fun launchPurchases(onProcessingComplete: MNAction) {
            // The completion runs before the purchases screen is pushed, not after it is shown.
            MNCallback.safeInvoke(onProcessingComplete)
            FragmentNavigator.showFragment(SettingsPurchasesFragment())
        }

        @JvmStatic
        fun onBundleBuyOrCancel(onSuccess: MNAction) {
            // Refreshes the current user's data
            User.current().refresh(
                onSuccess = { onSuccess(); },
                onError = { onSuccess() }
            )
        }

        // Accepts any BundleData; the PurchasedBundleData subtype only affects which toast text is
        // chosen.
        fun onPurchaseSuccessful(bundle: BundleData) {
            Timber.d("Purchase Successful")

            // The same intent is set as the return result and, further down, handed to the
            // expired-subscription popup when one is found.
            val success = Intent().putExtra("Key::payment_success", true)
            FragmentNavigator.setReturnIntent(success)
            BroadcastUtil.sendLocalBroadcast(
                "event:data:payment_success",
                Bundle()
            )

            FullScreenContainerDialog.forceDismissIfShowing()
            // So are the screens above the main one, so that the bought space opens in front; an
            // expired subscription's popup among them then opens its space (CallbackDispatcher 26).
            val expired = MBApplication.getMainActivity().supportFragmentManager.findFragmentByTag(ExpiredSubscriptionPopup::class.java.name)
            FragmentNavigator.popToMainFragment()
            // Nothing is dispatched when no popup with that tag was found.
            expired?.let { CallbackDispatcher(it, 26).accept(success) }
            // The bought space's membership comes in with the collections, and its screen follows.
            FlexSpaceFragment.fetchMemberships()

            // True only for an already purchased bundle whose cancellation is pending; a plain
            // BundleData never counts as scheduled for cancellation.
            val isScheduledForCancellation = (bundle is PurchasedBundleData)
                    && bundle.isPendingCancellation

            // Nonpaid is checked first, so a nonpaid bundle pending cancellation still gets the
            // group-joined text; a paid one pending cancellation gets the restored text; any other
            // bundle gets the purchase-successful text.
            val strResId = when {
                bundle.isNonpaid -> R.string.payment_message_group_joined
                isScheduledForCancellation -> R.string.payment_message_purchase_restored_instead
                else -> R.string.payment_message_purchase_successful
            }

            // The bundle's name fills the chosen string's format argument.
            ToastUtil.showDefault(
                MNString.fromStringRes(strResId, bundle.name)
            )

            // It only occurs when user has payments and is not past due.
            PaymentUtils.showPaymentCoachmarkIfNeeded()
        }
    }
}
