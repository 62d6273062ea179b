package com.syrino.android.features.web3.connection.walletconnect

import android.content.Context
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.web3.connection.BaseWalletConnector

/**
 * Connects a wallet through WalletConnect. The signing format of each wallet (the message and its
 * provider prefix) is given by the concrete connector of that wallet.
 */
abstract class WalletConnectConnector(connectItem: String, walletName: String) : BaseWalletConnector(connectItem, walletName) {

    /** The context this connector's texts are read in. */
    val context: Context
        get() = MBApplication.instance

    /** The prefix naming the wallet's provider in the messages this connector builds. */
    abstract fun createProviderPrefix(): String

    companion object {
        /** The WalletConnect session with the user's wallet, once one connected; null before. */
        @JvmStatic
        var session: org.walletconnect.Session? = null
    }
}
