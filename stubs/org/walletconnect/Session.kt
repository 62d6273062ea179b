// Stand-in for the WalletConnect v1 client's Session (org.walletconnect, kotlin-walletconnect-lib),
// which is not served to this build: only what the app's callers use. The wallet at the other end
// of a session is stubs/wallet/StandInWallet.kt.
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

        /** A call of the wallet's JSON-RPC [method] (e.g. "personal_sign") with [params]. */
        class Custom(id: Long, val method: String, val params: List<*>?) : MethodCall(id)
    }

    /** The accounts (addresses) the wallet shares with the app; null before it approved the session. */
    fun approvedAccounts(): List<String>?

    /** Sends [call] to the wallet; [callback] gets its answer. */
    fun performMethodCall(call: MethodCall, callback: ((MethodCall.Response) -> Unit)? = null)

    /** The state a session reports to its callbacks. */
    sealed class Status
    {
        object Approved : Status()
        object Closed : Status()
        class Error(val throwable: Throwable) : Status()
    }

    /** Gets a session's state changes. */
    interface Callback
    {
        fun onStatus(status: Status)
    }

    /** How the app presents itself to the wallet: its name, address, description and icons. */
    data class PeerMeta(
        val name: String? = null,
        val url: String? = null,
        val description: String? = null,
        val icons: List<String>? = null
    )
}
