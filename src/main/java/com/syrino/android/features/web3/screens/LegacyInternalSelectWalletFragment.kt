/*
 * Shows the title, then fetches the member's wallets and adds one link per wallet, titled with its
 * address. Tapping a link hands that wallet to a WalletSelectConsumer built with 1. A footer Next
 * button, disabled at creation, runs a WalletSelectConsumer built with 0. With no wallets, a
 * single link opens WalletManagementFragment instead. Plan, bundle and confirmation consumer come
 * only from the arguments that create packs, so the fragment must be built through create.
 */
package com.syrino.android.features.web3.screens

import android.os.Bundle
import app.runnables.WalletSelectConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * Where a signed-in member picks which of their linked wallets holds the token of a token-gated
 * plan (WalletSelectConsumer): picking one enables Next, which opens the confirmation. With none
 * linked, a link opens the wallets screen to link one.
 */
class LegacyInternalSelectWalletFragment : FullComponentFragment() {

    /**
     * Read from the arguments on first use and then kept; requireArguments throws if no arguments
     * were set, and a missing key fails the non-null cast.
     */
    val plan: Lazy<PlanData> = lazy { requireArguments().getSerializable(ARG_PLAN) as PlanData }
    val bundle: Lazy<BundleData> = lazy { requireArguments().getSerializable(ARG_BUNDLE) as BundleData }

    /** Gets the wallet once the user confirms it. */
    @Suppress("UNCHECKED_CAST")
    val confirmationConsumer: Lazy<MNConsumer<Wallet>> = lazy { requireArguments().getSerializable(ARG_CONSUMER) as MNConsumer<Wallet> }

    /** The wallet picked last; null until one is. */
    var selectedWallet: Wallet? = null

    /**
     * Built with the fragment, before onSetupComponents runs, and starts disabled; this@ is needed
     * because inside apply the receiver is the ButtonModel.
     */
    val nextButton: ButtonComponent = ButtonComponent(ButtonModel().apply {
        buttonText = MNString.fromStringRes(R.string.wallet_select_next)
        markDisabled().setOnClickHandler(WalletSelectConsumer(this@LegacyInternalSelectWalletFragment, 0))
    })

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this).setTitle(R.string.wallet_select_title)).attachToFragment(this)
        // Links are added only when the reply arrives, so they come after the title; a failed
        // fetch adds no links and shows the error dialog.
        NetworkPresenter.getWallets(this, MNConsumer<ArrayList<Wallet>> { wallets ->
            wallets.forEach { wallet ->
                addBodyComponent(LinkComponent(LinkModel().setTitle(wallet.address).setOnClickHandler { WalletSelectConsumer(this, 1).accept(wallet) }))
            }
            // Only for an empty reply, so an empty reply still leaves one link on screen.
            if (wallets.isEmpty()) addBodyComponent(LinkComponent(LinkModel().setTitle(R.string.wallets_link).setOnClickHandler { WalletManagementFragment().show() }))
        }, MNConsumer<CommandError> { DialogUtil.showError(it) })
        // Added whatever the outcome of the fetch.
        addFooterComponent(nextButton)
    }

    override fun isPopupNavigation(): Boolean = true

    companion object {
        private const val ARG_PLAN = "plan"
        private const val ARG_BUNDLE = "bundle"
        private const val ARG_CONSUMER = "consumer"

        @JvmStatic
        fun create(plan: PlanData, bundle: BundleData, confirmationConsumer: MNConsumer<Wallet>): LegacyInternalSelectWalletFragment =
            LegacyInternalSelectWalletFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PLAN, plan)
                    putSerializable(ARG_BUNDLE, bundle)
                    putSerializable(ARG_CONSUMER, confirmationConsumer)
                }
            }
    }
}
