// Stand-in for the WalletConnect v1 client's Session (org.walletconnect, kotlin-walletconnect-lib),
// which is not served to this build: only what the app's callers use. No session is ever opened.
package org.walletconnect

/** A WalletConnect session between the app and a wallet. */
interface Session
{
    /** How the app presents itself to the wallet: its name, address, description and icons. */
    data class PeerMeta(
        val name: String? = null,
        val url: String? = null,
        val description: String? = null,
        val icons: List<String>? = null
    )
}
