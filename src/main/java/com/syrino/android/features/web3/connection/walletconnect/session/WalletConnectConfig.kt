package com.syrino.android.features.web3.connection.walletconnect.session

/** How the app presents itself to wallets over WalletConnect: its name, address, description and icons. */
class WalletConnectConfig(
    val name: String,
    val url: String,
    val description: String,
    val icons: List<String>
)
