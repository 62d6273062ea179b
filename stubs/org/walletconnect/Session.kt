// Stand-in for the WalletConnect v1 client's Session (org.walletconnect, kotlin-walletconnect-lib),
// which is not served to this build: only what the app's callers use. No session is ever opened.
package org.walletconnect

/** A WalletConnect session between the app and a wallet. */
interface Session
{
    /** An error a wallet answered with. */
    data class Error(val code: Long, val message: String)

    /** A JSON-RPC call between the app and the wallet. */
    sealed class MethodCall(val id: Long)
    {
        /** The wallet's answer to the call with [id]: its [result], or an [error]. */
        class Response(id: Long, val result: Any?, val error: Error? = null) : MethodCall(id)
    }

    /** How the app presents itself to the wallet: its name, address, description and icons. */
    data class PeerMeta(
        val name: String? = null,
        val url: String? = null,
        val description: String? = null,
        val icons: List<String>? = null
    )
}
