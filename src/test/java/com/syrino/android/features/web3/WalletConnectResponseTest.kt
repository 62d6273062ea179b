/*
 * Checks how a wallet's answers to a WalletConnect request are routed, first by calling a
 * WalletConnectResponseHandler directly, then by linking a wallet through the wallet management
 * screen. The first test gives the handler two consumers that append labelled strings to one
 * shared list, so a single assertion checks both which callback fired and in what order. The
 * second test installs a wallet object in WalletConnectConnector.session before the screen opens
 * and clears it in a finally block. It then checks the backend store's wallet records for user 7.
 */
package com.syrino.android.features.web3

import app.web3.walletconnect.WalletConnectResponseHandler
import com.syrino.android.BackendAppTest
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.walletconnect.Session
import wallet.StandInWallet
import com.syrino.android.features.web3.screens.WalletManagementFragment

/** Job 2: a wallet's answer to a WalletConnect call reaches exactly one of the two callbacks. */
@RunWith(RobolectricTestRunner::class)
class WalletConnectResponseTest : BackendAppTest() {

    @Test
    fun aMatchingIdSucceedsAndAnErrorOrAnotherIdFails() {
        signInToMain()
        // The anonymous subclass only gives the handler a connector to hold; its prefix and
        // message overrides are fixed values that this test never checks.
        val connector = object : WalletConnectConnector("wc:1@1", "MetaMask") {
            override fun createProviderPrefix() = "metamask"
            override fun createMessage(connectItem: String, walletName: String) = "Link $walletName"
        }
        val results = mutableListOf<String>()
        // The handler is bound to request id 42, so 42 is the id that counts as a match in the
        // three responses below.
        val handler = WalletConnectResponseHandler(connector, 42, MNConsumer { results.add("signed $it") },
                MNConsumer<CommandError> { results.add("error ${it.message}") })

        handler(Session.MethodCall.Response(42, "0xsig"))
        // This response has the same id as the request, but it carries a Session.Error. The
        // expected list shows it reaches the error consumer with the error's own message, "User
        // rejected".
        handler(Session.MethodCall.Response(42, null, Session.Error(4001, "User rejected")))
        // The id 7 does not match 42. Even with a result present, the expected list puts it in the
        // error consumer, carrying the wallet_connect_session_status_rejected string.
        handler(Session.MethodCall.Response(7, "0xother"))

        assertEquals(listOf("signed 0xsig", "error User rejected", "error " + activity.getString(R.string.wallet_connect_session_status_rejected)), results)
    }

    @Test
    fun theWalletsSignedMessageLinksItAndARejectionLinksNothing() {
        signInToMain()
        val wallet = StandInWallet()
        // The session is set before the fragment is shown, so the link flow uses this wallet.
        WalletConnectConnector.session = wallet
        try {
            WalletManagementFragment().show()
            waitForText(activity.getString(R.string.wallets_list_empty))
            waitForAnswers()
            tapText("Link a wallet")
            waitForText(wallet.address)
            // A successful link stores exactly one wallet for user 7, and that wallet has this
            // wallet's address.
            assertEquals(listOf(wallet.address), server.store.purchases.wallets.filter { it.userId == 7L }.map { it.address })
            wallet.rejects = true
            tapText("Link a wallet")
            waitForText("User rejected the request")
            // After the rejection the count stays at 1, so a refused request adds no record.
            assertEquals(1, server.store.purchases.wallets.count { it.userId == 7L })
        } finally {
            // Clearing the session here keeps this wallet from leaking into other tests.
            WalletConnectConnector.session = null
        }
    }
}
