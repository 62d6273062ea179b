/*
 * Shows the plan's bundle name, its price with interval and the picked wallet's address, with one
 * footer button. The button marks itself busy and hands the wallet to the consumer from the
 * arguments. All four values come only from the arguments that create packs, so the fragment must
 * be built through create.
 */
package com.syrino.android.features.web3.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Where a signed-in member confirms the wallet picked to join a token-gated plan with. */
class LegacyInternalWalletConfirmationFragment : FullComponentFragment() {

    /**
     * Plain getters: each access reads and casts the argument again, so nothing is cached; a
     * missing key or a wrong type fails the cast.
     */
    val plan: PlanData get() = requireArguments().getSerializable(ARG_PLAN) as PlanData
    val bundle: BundleData get() = requireArguments().getSerializable(ARG_BUNDLE) as BundleData
    val wallet: Wallet get() = requireArguments().getSerializable(ARG_WALLET) as Wallet

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this).setTitle(R.string.wallet_confirm_title)).attachToFragment(this)
        // The components appear in this order on screen: name, price, address.
        addBodyComponent(
            LegacyTextComponent.create(bundle.name, LegacyTextStyle.TEXT_STYLE_2_GREY_1_BOLD),
            LegacyTextComponent.create(plan.buildPriceAmountWithIntervalText(), LegacyTextStyle.TEXT_STYLE_3_GREY_1_REGULAR),
            LegacyTextComponent.create(wallet.address, LegacyTextStyle.TEXT_STYLE_3_GREY_1_REGULAR)
        )
        addFooterComponent(LegacyButtonComponent.create(R.string.wallet_confirm_action, LegacyButtonStyle.FILL_NETWORK).also {
            // Marked busy before the consumer runs, so the busy state shows while the consumer
            // works.
            it.model.setOnClickHandler { model ->
                model.markBusy()
                // Only the MNConsumer class is checked at run time, not its Wallet type parameter.
                @Suppress("UNCHECKED_CAST")
                (requireArguments().getSerializable(ARG_CONSUMER) as MNConsumer<Wallet>).accept(wallet)
            }
        })
    }

    override fun isPopupNavigation(): Boolean = true

    companion object {
        private const val ARG_PLAN = "plan"
        private const val ARG_BUNDLE = "bundle"
        private const val ARG_WALLET = "wallet"
        private const val ARG_CONSUMER = "consumer"

        /**
         * The only place the arguments are set; each value must be Serializable to go into the
         * Bundle.
         */
        @JvmStatic
        fun create(plan: PlanData, bundle: BundleData, wallet: Wallet, consumer: MNConsumer<Wallet>): LegacyInternalWalletConfirmationFragment =
            LegacyInternalWalletConfirmationFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PLAN, plan)
                    putSerializable(ARG_BUNDLE, bundle)
                    putSerializable(ARG_WALLET, wallet)
                    putSerializable(ARG_CONSUMER, consumer)
                }
            }
    }
}
