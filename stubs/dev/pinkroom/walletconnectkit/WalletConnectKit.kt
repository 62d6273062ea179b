package dev.pinkroom.walletconnectkit

import android.content.Context
import android.widget.Button

/**
 * Stand-in for WalletConnectKit (dev.pinkroom, not served from Maven Central): keeps whether a
 * wallet session is stored; createSession starts a new one for [WalletConnectButton].
 */
class WalletConnectKit {
    private var session: WalletConnectButton? = null

    fun isSessionStored(): Boolean = session != null

    fun removeSession() { session = null }

    fun createSession(button: WalletConnectButton) { session = button; button.onSessionCreated?.invoke() }
}

/** Stand-in for WalletConnectKit's connect button. */
class WalletConnectButton(context: Context) : Button(context) {
    var onSessionCreated: (() -> Unit)? = null
}
