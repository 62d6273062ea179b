package com.syrino.android.features.web3.connection

/**
 * Base of the ways of connecting a crypto wallet to the user's account: it builds the message the
 * wallet signs to prove the user owns it.
 */
abstract class BaseWalletConnector(
    /** The item (e.g. address or connection request) the wallet connects with. */
    val connectItem: String,
    /** The wallet's name as shown to the user. */
    val walletName: String
) {

    /** The message built last by [createMessage]; null before one was built. */
    var cachedMessage: String? = null

    /** The message the wallet [walletName] signs to connect [connectItem]. */
    abstract fun createMessage(connectItem: String, walletName: String): String
}
