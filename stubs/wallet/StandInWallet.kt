// Stand-in for a wallet app at the other end of a WalletConnect session (no wallet can be had
// here): it holds an EC key pair, shares its address and signs messages ("personal_sign"), or
// rejects them as a user tapping Reject would. The backend stand-in checks its signatures (verify).
package wallet

import org.walletconnect.Session
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class StandInWallet : Session {
    private val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()

    /** The wallet's address, made from its public key. */
    val address = addressOf(keys.public.encoded)

    /** The user rejects the requests (set by tests). */
    var rejects = false

    override fun approvedAccounts(): List<String> = listOf(address)

    override fun performMethodCall(call: Session.MethodCall, callback: ((Session.MethodCall.Response) -> Unit)?) {
        val custom = call as Session.MethodCall.Custom
        val response = if (rejects || custom.method != "personal_sign") Session.MethodCall.Response(call.id, null, Session.Error(4001, "User rejected the request"))
        else Session.MethodCall.Response(call.id, hex(keys.public.encoded) + "." + hex(sign(custom.params!![0] as String)))
        callback?.invoke(response)
    }

    private fun sign(message: String): ByteArray =
        Signature.getInstance("SHA256withECDSA").run { initSign(keys.private); update(message.toByteArray()); sign() }

    companion object {
        private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
        private fun unhex(text: String) = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        private fun addressOf(publicKey: ByteArray) = "0x" + hex(MessageDigest.getInstance("SHA-256").digest(publicKey).copyOf(20))

        /** The address of the wallet that signed [message] with [signature]; null when it does not match. */
        @JvmStatic
        fun verify(message: String, signature: String): String? = runCatching {
            val (key, sig) = signature.split(".").map(::unhex)
            val publicKey = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(key))
            val ok = Signature.getInstance("SHA256withECDSA").run { initVerify(publicKey); update(message.toByteArray()); verify(sig) }
            if (ok) addressOf(key) else null
        }.getOrNull()
    }
}
