package app.spacehandlers

import com.syrino.android.app.callbacks.MNAction
import kotlinx.coroutines.CompletableDeferred
import java.io.Serializable

/** Completes [deferred], which a coroutine waits on, once the work it waited for is done. */
class DeferredAction(private val deferred: CompletableDeferred<Unit>) : MNAction, Serializable {
    override fun runThrows() {
        deferred.complete(Unit)
    }
}
