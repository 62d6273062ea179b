/*
 * Gathers payment helpers. Two of them wrap network calls, fetching a full bundle and tax info.
 * Most of the rest pick the string shown on buy buttons, titles and price headers from a plan's
 * flags and the current user's bundle state, and the last two handle the payments coachmark.
 * Network calls go through NetworkPresenter with the main activity as handler and pass errors to
 * the caller's consumer. The text helpers chain: getPriceBreakdownButtonText falls back to
 * getPriceBreakdownHeaderText, which falls back to getBuyTitleText and then getBuyButtonText. In
 * each when, order sets precedence; in getBuyButtonText, for example, a pending bundle outranks a
 * free plan.
 */
package com.syrino.android.features.payments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.User
import com.syrino.android.models.global.CoachmarksModel
import kotlin.jvm.JvmStatic

object PaymentUtils
{
    private val ZIP_CODE_REGEX = Regex("\\d{3,4}")

    // Passes on only the thin bundle's id, so the full bundle is fetched anew rather than built
    // from the thin data.
    @JvmStatic
    fun fetchFullBundle(
        bundle: BundleThinData,
        bundleInviteToken: String?  = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) = fetchFullBundle(bundle.id, bundleInviteToken, onSuccess, onError)

    /**
     * Fetches the full bundle object for the given bundle ID
     */
    @JvmStatic
    fun fetchFullBundle(
        bundleId: Long,
        bundleInviteToken: String?  = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) {
        // The main activity serves as handler here, not the current fragment; errors are passed to
        // onError unchanged.
        NetworkPresenter.getBundle(
            MBApplication.getMainActivity(),
            bundleId,
            bundleInviteToken,
            onSuccess = onSuccess,
            onError = { onError(it) }
        )
    }

    @JvmStatic
    fun fetchTax(
        bundleId: Long,
        planId: Long,
        addressZip: String,
        addressCountryCode: String,
        taxId: String,
        onSuccess: MNConsumer<TaxData>,
        onError: MNConsumer<CommandError>
    ) {
        // A tax id that is empty or only whitespace is sent as null; zip and country code are sent
        // as given.
        NetworkPresenter.getTaxInfo(
            MBApplication.getMainActivity(),
            bundleId = bundleId,
            planId = planId,
            addressZip = addressZip,
            addressCountryCode = addressCountryCode,
            taxId = if (taxId.isBlank()) null else taxId,
            onSuccess = onSuccess,
            onError = { onError(it) }
        )
    }

    @JvmStatic
    fun getBuyButtonShort(bundle: BundleThinData, plan: PlanData): MNString {
        // The pending check comes first, so a waiting user sees the waiting label even for a free
        // plan. Free and token-gated plans both read as free. Any other plan returns early with
        // the purchase label, formatted with the one-time or monthly text.
        val strId = when {
            User.current().hasPendingBundle(bundle.id) -> R.string.style_bundle_plan_waiting
            plan.isFree -> R.string.action_free
            plan.isTokenGated -> R.string.action_free
            else -> {
                val planTypeRes = if (plan.isOneTimePurchase) R.string.plan_one_time else R.string.plan_monthly
                return MNString.fromStringRes(R.string.general_button_purchase_colon, MNString.fromStringRes(planTypeRes))
            }
        }

        return MNString.fromStringRes(strId)
    }

    @JvmStatic
    fun getBuyButtonShortDefinitive(plan: PlanData): MNString {
        // Unlike the short label, this ignores the user's pending bundle. A free trial outranks
        // the one-time check, so a one-time plan with a trial shows the trial label.
        val strId = when {
            plan.isFree || plan.isTokenGated -> R.string.action_free
            else -> when {
                plan.hasFreeTrial() -> R.string.general_button_purchase_colon_free_trial
                plan.isOneTimePurchase -> R.string.plan_one_time
                else -> R.string.plan_monthly
            }
        }

        return MNString.fromStringRes(strId)
    }

    @JvmStatic
    fun getBuyButtonText(bundle: BundleThinData, plan: PlanData): MNString {
        // Picks the same way as getBuyButtonShort, except that the pending check uses the plan's
        // bundleId instead of the bundle's id.
        val strId = when {
            User.current().hasPendingBundle(plan.bundleId) -> R.string.style_bundle_plan_waiting
            plan.isFree -> R.string.action_free
            plan.isTokenGated -> R.string.action_free
            else -> {
                val planTypeRes = if (plan.isOneTimePurchase) R.string.plan_one_time else R.string.plan_monthly
                return MNString.fromStringRes(R.string.general_button_purchase_colon, MNString.fromStringRes(planTypeRes))
            }
        }

        return MNString.fromStringRes(strId)
    }

    @JvmStatic
    fun getBuyTitleText(bundle: BundleThinData, plan: PlanData): MNString {
        // Token-gated plans get their own title; every other plan reuses the button label.
        return when {
            plan.isTokenGated -> MNString.fromStringRes(R.string.style_buy_token_gated_title)
            else -> getBuyButtonText(bundle, plan)
        }
    }

    @JvmStatic
    fun getConfirmationPageTitle(plan: PlanData): MNString {
        val strId = when {
            plan.hasFreeTrial() -> R.string.style_payment_trial_title
            else -> R.string.style_payment_confirm_purchase
        }

        return MNString.fromStringRes(strId)
    }

    @JvmStatic
    fun getPriceBreakdownButtonText(
        bundle: BundleData,
        plan: PlanData,
        isConfirmationPage: Boolean = true
    ): MNString {
        // Off the confirmation page, a pending bundle or a token-gated plan gives a short label;
        // on the confirmation page both checks are skipped and the header text is always used.
        return when {
            User.current().hasPendingBundle(bundle.id) && !isConfirmationPage ->
                MNString.fromStringRes(R.string.style_bundle_plan_waiting)

            plan.isTokenGated && !isConfirmationPage ->
                MNString.fromStringRes(R.string.action_free)

            else -> getPriceBreakdownHeaderText(bundle, plan, isConfirmationPage)
        }
    }

    @JvmStatic
    fun getPriceBreakdownHeaderText(
        bundle: BundleData,
        plan: PlanData,
        isConfirmationPage: Boolean = true
    ): MNString {
        // A bundle that hasPurchasedBundle accepts shows the membership heading on any page.
        // Otherwise the confirmation page describes the plan type, checking free, then
        // token-gated, then one-time, then subscription; other pages use the buy title.
        return when {
            hasPurchasedBundle(bundle) -> MNString.fromStringRes(R.string.settings_purchased_subscription_heading_membership)
            else -> when {
                isConfirmationPage -> MNString.fromStringRes(when {
                    plan.isFree -> R.string.style_payment_plan_free_text
                    plan.isTokenGated -> R.string.style_payment_plan_token_text
                    plan.isOneTimePurchase -> R.string.style_payment_plan_one_time_text
                    else -> R.string.style_payment_plan_subscription_text
                })
                else -> getBuyTitleText(bundle, plan)
            }
        }
    }

    @JvmStatic
    fun getSpacePaidButtonText(space: OwnableSpace): MNString {
        val bundlePlanType = space.suggestedPlanBundlePlanType
        val plan = space.suggestedPlan

        // A multiple-bundle type outranks everything, and a free plan outranks a trial. The
        // "month_year" type is checked only after the trial and token checks, so it gets the
        // access label only for a paid, trial-less, non-gated plan.
        val strId = when {
            space.isSuggestedPlanBundleTypeMultiple -> R.string.actions_get_access
            plan.isFree -> R.string.action_free
            plan.hasFreeTrial() -> 2131953859
            plan.isTokenGated -> R.string.action_free
            bundlePlanType == "month_year" -> R.string.actions_get_access
            plan.isSubscription -> R.string.plan_monthly
            else -> R.string.plan_one_time
        }

        return MNString.fromStringRes(strId)
    }

    @JvmStatic
    fun getSubscribeToOrPurchase(plan: PlanData): MNString {
        // Free and token-gated plans both read as free before the subscription check is reached.
        val strId = when {
            plan.isFree || plan.isTokenGated -> R.string.action_free
            plan.isSubscription -> R.string.style_payment_subscribe
            else -> R.string.style_payment_purchase
        }

        return MNString.fromStringRes(strId)
    }

    @JvmStatic
    fun getSubscriptionSettingsTitle(subscription: SubscriptionData): MNString {
        // Apple-paid subscriptions show only the period-end date; all others show the plan's price
        // text along with that date.
        return if (subscription.isApplePayment) {
            MNString.fromString(
                TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)
            )
        } else MNString.fromStringRes(R.string.style_settings_subscription_price_and_date,
            subscription.plan.buildPriceAmountText(),
            TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)
        )
    }

    @JvmStatic
    fun hasPurchasedBundle(bundle: BundleData): Boolean {
        // When there is no current user this returns false before User.current() is called; a
        // bundle the user has not acquired is never counted as purchased.
        if (!User.hasCurrent() || !User.current().hasAcquiredBundle(bundle.id)) return false
        // A subscription set to cancel at period end without a pending plan
        // does not count as purchased.
        if (bundle is PurchasedBundleData && bundle.isSubscription) {
            val sub = bundle.subscription
            // For example, cancelAtPeriodEnd true with hasPendingPlan false gives false; the same
            // subscription with a pending plan still counts as purchased.
            if (sub.cancelAtPeriodEnd && !sub.hasPendingPlan) return false
        }

        return true
    }

    @JvmStatic
    fun shouldShowPaymentsCoachmark(): Boolean {
        // Both conditions must hold: the user has purchases or subscriptions, and CoachmarksModel
        // allows this tip key for the current network id.
        return User.current().hasPurchasesOrSubscriptions()
                && CoachmarksModel.shouldShowCoachmark("pref_bottom_bar_payments_tip", Network.current().id)
    }

    @JvmStatic
    fun showPaymentCoachmarkIfNeeded() {
        if (!shouldShowPaymentsCoachmark()) return
        // Don't show coachmark if we plan to show past due popup.
        if (User.current().shouldShowPastDueReminderPopup()) return
        // Only show while the main fragment is showing.
        if (!FragmentNavigator.isMainFragmentShowing()) return

        // The coachmark is marked below whether or not getMainFragment returned a fragment.
        FragmentNavigator.getMainFragment()?.showProfileTabTip(
            R.string.general_coachmark_payment_tab_tip
        )
        // Uses the same key and network id that shouldShowPaymentsCoachmark checks, which ties the
        // marking to that check.
        CoachmarksModel.markCoachmarkShown("pref_bottom_bar_payments_tip", Network.current().id)
    }
}
