package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.json.finance.PurchasedBundleData
import timber.log.Timber

/**
 * Shows one purchased plan and its billing state: the price summary, the spaces it gives access
 * to, and for a running subscription the row that leads to cancelling it.
 */
class SettingsPlanFragment : BaseSettingsFragment<SettingsPlanFragment>() {

    /** The bundle shown, as the backend sent it; an empty bundle when none was given. */
    val bundle: PurchasedBundleData
        get() = getArgumentSafe("bundle", PurchasedBundleData())

    /** The screen was shown before: coming back to it (e.g. from cancelling) fetches the bundle again. */
    private var shownBefore = false

    override fun onSetupComponents() {
        super.onSetupComponents()
        showBundle(bundle)
        if (shownBefore) {
            NetworkPresenter.getPurchasedBundle(this, bundle.id,
                MNConsumer<PurchasedBundleData> { fresh ->
                    requireArguments().putSerializable("bundle", fresh)
                    reset()
                    showBundle(fresh)
                },
                MNConsumer<CommandError> { error -> Timber.w("Could not fetch bundle %d again: %s", bundle.id, error.message) })
        }
        shownBefore = true
    }

    private fun showBundle(bundle: PurchasedBundleData) {
        setTitle(bundle.name)
        setPriceSummary(bundle)
        addPastDueSubscriptionWarningBoxIfNecessary(this, bundle)

        val subscription = bundle.subscription
        if (bundle.isSubscription) {
            when {
                subscription.status == "canceled" -> {
                    addText(R.string.settings_plan_canceled).withTopMarginRes(R.dimen.form_margin_normal)
                    addResubscribeButton(bundle)
                }
                bundle.isPendingCancellation ->
                    addText(resolveString(R.string.settings_plan_pending_cancellation,
                        TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)))
                        .withTopMarginRes(R.dimen.form_margin_normal)
            }
        }

        if (bundle.products.isNotEmpty()) addDivider().withTopMarginRes(R.dimen.form_margin_normal)
        bundle.products.forEach { product ->
            addButton(MNString.fromString(product.name), onClick = { SpaceClickUtil.onSpaceClick(product) })
        }

        // Only a running subscription can be cancelled; one already ending shows its end date above.
        if (bundle.isSubscription && subscription.status != "canceled" && !bundle.isPendingCancellation) {
            addButton(MNString.fromStringRes(R.string.settings_plan_cancel_subscription)) {
                SettingsCancelFragment.create(bundle)?.show()
            }
        }
        addSpacer()
    }

    /** Subscribes again to the ended subscription's plan, then goes back to the purchases; a refusal shows why (MultiCallbackConsumer 12). */
    private fun addResubscribeButton(bundle: PurchasedBundleData) {
        val button = com.syrino.android.ui.components.LegacyButtonComponent.create(R.string.settings_plan_resubscribe,
            com.syrino.android.data.constants.LegacyButtonStyle.TEXT_GREY_4)
        (button.model as com.syrino.android.ui.components.LegacyButtonModel).setOnClickHandler(MNConsumer { model ->
            model.markBusy()
            NetworkPresenter.resubscribeBundle(this, bundle.id, bundle.subscription.plan.id, com.syrino.android.app.callbacks.MNAction {
                model.markIdle()
                com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed()
            }, app.dispatch2.MultiCallbackConsumer(model, this, 12, bundle.subscription.plan))
        })
        addBodyComponent(button)
    }

    companion object {
        /** The plan info screen of [bundle]. */
        @JvmStatic
        fun create(bundle: PurchasedBundleData): SettingsPlanFragment =
            SettingsPlanFragment().apply {
                arguments = (arguments ?: Bundle()).apply { putSerializable("bundle", bundle) }
            }
    }
}
