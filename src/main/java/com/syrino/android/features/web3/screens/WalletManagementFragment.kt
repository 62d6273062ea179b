/*
 * Fetches the user's wallets into a list component and links another one through the current
 * WalletConnect session. Linking takes the session's first approved account, builds a linking
 * message with LinkingConnector and sends a personal_sign request. On a signature, it passes the
 * message and signature to a MultiCallback holding the list. A missing session or account stops at
 * an error dialog before any request is sent.
 */
package com.syrino.android.features.web3.screens

import app.dispatch.MultiCallback
import app.web3.walletconnect.WalletConnectResponseHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import org.walletconnect.Session

/** Lists the crypto wallets linked to the user's account and lets the user link another. */
class WalletManagementFragment : FullComponentFragment() {

    val walletsList = WalletsListComposite(WalletsListModel())

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this).setTitle(R.string.wallets_title)).attachToFragment(this)
        addBodyComponent(walletsList)
        addFooterComponent(ButtonComponent(ButtonModel().apply {
            buttonText = MNString.fromStringRes(R.string.wallets_link)
            setOnClickHandler { link() }
        }))
        // The fetched list replaces the model's wallets, and markDirty makes the list redraw.
        NetworkPresenter.getWallets(this, MNConsumer<ArrayList<Wallet>> { walletsList.model.wallets = it; walletsList.model.markDirty() },
            MNConsumer<CommandError> { DialogUtil.showError(it) })
    }

    /** Asks the connected wallet to sign the linking message; the signed message links it on the backend. */
    fun link() {
        // The elvis returns from link right after the error dialog, so no request is made without
        // a session or an approved account.
        val session = WalletConnectConnector.session ?: return DialogUtil.showError(R.string.wallets_connect_first)
        val address = session.approvedAccounts()?.firstOrNull() ?: return DialogUtil.showError(R.string.wallets_connect_first)
        val connector = LinkingConnector(address)
        // LinkingConnector ignores the walletName argument. The message is the resource string
        // filled with the provider prefix, the address and the current network's name, and it is
        // also kept in cachedMessage.
        val message = connector.createMessage(address, connector.walletName)
        // The time in milliseconds serves as the JSON-RPC request id; the handler built below is
        // given the same id.
        val id = System.currentTimeMillis()
        // personal_sign takes the message first and the signing address second.
        session.performMethodCall(Session.MethodCall.Custom(id, "personal_sign", listOf(message, address)),
            WalletConnectResponseHandler(connector, id, MNConsumer { signature ->
                MultiCallback(WalletProvider.WALLET_CONNECT, walletsList, 10).accept(message, signature)
            }, MNConsumer { DialogUtil.showError(it) }))
    }

    /** Builds the message a WalletConnect wallet signs to link [address] to the user's account. */
    private class LinkingConnector(address: String) : WalletConnectConnector(address, "WalletConnect") {
        override fun createProviderPrefix() = WalletProvider.WALLET_CONNECT.value

        override fun createMessage(connectItem: String, walletName: String) =
            context.getString(R.string.wallets_link_message, createProviderPrefix(), connectItem, Network.current().name).also { cachedMessage = it }
    }
}
