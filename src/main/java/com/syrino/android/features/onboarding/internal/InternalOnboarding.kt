package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.models.InternalOnboardingFlow
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.shared.RequestAccessAnswers
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Joining or buying a plan from inside the app, for a user who is already signed in. A free or
 * paid plan is asked for at once (the backend takes or refuses the payment); a token-gated plan
 * first has the user pick the wallet that holds the token.
 */
object InternalOnboarding {

    /** The user's answers to the plan's access questions. */
    @JvmStatic
    var requestAccess: RequestAccessAnswers = RequestAccessAnswers()
        private set

    /** The running strategy. */
    @JvmStatic
    var strategy: InternalOnboardingFlow = InternalOnboardingFlow(null)
        private set

    /** The kinds of access gate the app can take a member through ("token": a wallet holding a token). */
    @JvmStatic
    val supportedGateTypes: List<String> = listOf("token")

    /** Checks whether the user has the bundle being joined. */
    @JvmStatic
    val membershipStatus = com.syrino.android.app.managers.MembershipStatus()

    /** What the running onboarding pays for. */
    class PaymentInfo(val bundle: BundleData)

    @JvmStatic
    val paymentInfo: PaymentInfo
        get() = PaymentInfo(bundle ?: throw IllegalStateException("No onboarding is running"))

    /** The bundle being joined or bought, while an onboarding runs. */
    @JvmStatic
    var bundle: BundleData? = null
        private set

    private var onCompleted: MNBiConsumer<InternalOnboardingResultStatus, CommandError?>? = null

    /**
     * Joins or buys [plan] of [bundle] ([bundleInviteToken] when the user was invited to it);
     * [onCompleted] gets how it ended, and the error when it failed.
     */
    @JvmStatic
    @JvmOverloads
    fun launchOnboarding(
        handler: SubscriptionHandler,
        coroutineScope: CoroutineScope,
        bundle: BundleData,
        plan: PlanData,
        bundleInviteToken: String? = null,
        onCompleted: MNBiConsumer<InternalOnboardingResultStatus, CommandError?>
    ) {
        Timber.d("Launching Internal Onboarding for Bundle ${bundle.id}, Plan ${plan.id} (scope: $coroutineScope)")
        this.bundle = bundle
        this.onCompleted = onCompleted
        requestAccess = RequestAccessAnswers()
        strategy = InternalOnboardingFlow(null)

        if (plan.isTokenGated) {
            LegacyInternalSelectWalletFragment.create(plan, bundle, MNConsumer<Wallet> { wallet ->
                PaymentController.buyBundle(FragmentNavigator.getCurrentFragment() as MBFragment, bundle, plan.id, wallet,
                    MNAction { FragmentNavigator.handleBackPressed(); FragmentNavigator.handleBackPressed(); finish(InternalOnboardingResultStatus.PLAN_PURCHASED, null) },
                    MNConsumer<CommandError> { error -> finish(InternalOnboardingResultStatus.ERROR, error) })
            }).show()
            return
        }

        NetworkPresenter.buyBundle(
            handler,
            bundleId = bundle.id,
            planId = plan.id,
            inviteToken = bundleInviteToken,
            paymentMethodId = null,
            walletAddress = null,
            onSuccess = MNAction { finish(InternalOnboardingResultStatus.PLAN_PURCHASED, null) },
            onError = MNConsumer<CommandError> { error -> finish(InternalOnboardingResultStatus.ERROR, error) }
        )
    }

    /** Same as the other launchOnboarding, for a caller that needs only the status. */
    @JvmStatic
    @JvmOverloads
    fun launchOnboarding(
        handler: SubscriptionHandler,
        coroutineScope: CoroutineScope,
        bundle: BundleData,
        plan: PlanData,
        bundleInviteToken: String? = null,
        onCompleted: (InternalOnboardingResultStatus) -> Unit
    ) = launchOnboarding(
        handler,
        coroutineScope,
        bundle,
        plan,
        bundleInviteToken,
        MNBiConsumer<InternalOnboardingResultStatus, CommandError?> { status, error ->
            // This caller sees only the status, so a failure is shown here.
            error?.let { DialogUtil.showError(it) }
            onCompleted(status)
        }
    )

    /** Starts [type] for the running onboarding. */
    @JvmStatic
    fun beginStrategy(type: InternalOnboardingStrategy) {
        Timber.d("Beginning Internal Onboarding Strategy $type")
        strategy = InternalOnboardingFlow(type)
    }

    /** Ends the running onboarding with [status] (and [error] when it failed). */
    @JvmStatic
    fun finish(status: InternalOnboardingResultStatus, error: CommandError?) {
        Timber.d("Internal Onboarding Finished: $status${error?.let { " (${it.message})" }.orEmpty()}")
        val callback = onCompleted
        onCompleted = null
        bundle = null
        strategy = InternalOnboardingFlow(null)
        callback?.accept(status, error)
    }
}
