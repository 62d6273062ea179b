/*
 * Logs a failed user-profile operation as a warning with the error message, then forwards the
 * error to the router through MNCallback.safeInvoke. The kind changes only the log text.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import app.handlers.CallbackRouter
import timber.log.Timber
import java.io.Serializable

class UserUploadErrorCallback(
    private val callback: CallbackRouter,
    private val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(p1: Any) {
        // The argument must be a CommandError. Any other type makes this cast throw before
        // anything is logged or forwarded.
        val error = p1 as CommandError
        when (kind) {
            0 -> {
                Timber.w("Failed to upload avatar image: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            1 -> {
                Timber.w("Failed to upload background image Uri: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            2 -> {
                Timber.w("Failed to create introduction post: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            3 -> {
                Timber.w("Failed to update introduction post: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            else -> {
                Timber.w("Failed to delete introduction post: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
        }
    }
}
