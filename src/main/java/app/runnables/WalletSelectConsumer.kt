/*
 * Handles two events from the internal wallet selection screen, chosen by kind: kind 0 reacts to
 * the next button, and any other kind receives the wallet the user picked. Selection has to come
 * first, because it stores the wallet on the fragment and enables the button. The button branch
 * opens the confirmation screen only when a stored wallet exists.
 */
package app.runnables

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment

import java.io.Serializable

class WalletSelectConsumer(val fragment: LegacyInternalSelectWalletFragment, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(model: Any?) {
        when (kind) {
            0 -> {
                model as ButtonModel
                LegacyAnalytics.sendEvent(
                    "clicked member_funnel",
                    "click",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal_go_to_confirmation_screen"
                )
                // With no stored wallet, the click is still logged but nothing is shown.
                val wallet = fragment.selectedWallet
                if (wallet != null) {
                    // The plan, bundle and confirmation consumer are read from the fragment's
                    // holders at click time, not when the wallet was selected.
                    LegacyInternalWalletConfirmationFragment.create(
                        fragment.plan.value as PlanData,
                        fragment.bundle.value as BundleData,
                        wallet,
                        fragment.confirmationConsumer.value as MNConsumer<Wallet>
                    ).show()
                }
            }
            else -> {
                val wallet = model as Wallet
                fragment.selectedWallet = wallet
                val buttonModel = fragment.nextButton.model
                // markDirty follows markEnabled so the newly enabled state is redrawn.
                buttonModel.markEnabled()
                buttonModel.markDirty()
            }
        }
    }
}
