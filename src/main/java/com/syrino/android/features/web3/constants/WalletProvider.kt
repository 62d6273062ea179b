package com.syrino.android.features.web3.constants

/** How the user chose to add a crypto wallet: a provider app, or a new or existing wallet. */
enum class WalletProvider {
    METAMASK,
    WALLET_CONNECT,
    NEW,
    EXISTING;

    /** The provider's name as the backend knows it, e.g. "wallet_connect". */
    val value: String
        get() = name.lowercase()
}
