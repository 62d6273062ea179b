package com.syrino.android.features.web3.connection.walletconnect.session

import org.walletconnect.Session

/** The app's side of a WalletConnect session: the wallet's peer and accounts once it approved, and who hears of it ([callbacks]). */
class WcSession {
    var remotePeerId: String? = null
    var remotePeerMeta: Session.PeerMeta? = null
    var approvedAccounts: List<String>? = null
    var chainId: Long? = null
    val callbacks: MutableSet<Session.Callback> = LinkedHashSet()

    /** The wallet's peer: its [id] and how it presents itself ([meta]). */
    class PeerData(val id: String?, val meta: Session.PeerMeta?)

    /** The answer of a wallet to the session request. */
    class SessionParams(val approved: Boolean, val chainId: Long?, val accounts: List<String>?, val peerData: PeerData?)

    /** Reads the wallet's answer [map] ("approved", "chainId", "accounts", "peerId", "peerMeta"); throws IllegalArgumentException when it has no "approved". */
    fun parseSessionParams(map: Map<String, *>): SessionParams {
        val approved = map["approved"] as? Boolean ?: throw IllegalArgumentException("approved missing")
        val meta = (map["peerMeta"] as? Map<*, *>)?.let {
            Session.PeerMeta(it["name"] as? String, it["url"] as? String, it["description"] as? String, (it["icons"] as? List<*>)?.map { i -> i.toString() })
        }
        return SessionParams(approved, (map["chainId"] as? Number)?.toLong(), (map["accounts"] as? List<*>)?.map { it.toString() },
            (map["peerId"] as? String)?.let { PeerData(it, meta) })
    }

    /** Keeps this session as the one to resume. */
    fun persistSession() {
        persisted = this
    }

    /** Tells the callbacks the session failed with [e]. */
    fun handleException(e: Exception) {
        callbacks.forEach { it.onStatus(Session.Status.Error(e)) }
    }

    companion object {
        /** The session kept last by [persistSession]. */
        var persisted: WcSession? = null
            private set
    }
}
