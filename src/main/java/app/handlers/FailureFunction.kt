package app.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber

/** A request's failure callback, picked by [kind]: 13 saving the user's changes failed (logged). */
class FailureFunction(private val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(value: CommandError) {
        Timber.w("Request failed (%d): %s", kind, value.message)
    }
}
