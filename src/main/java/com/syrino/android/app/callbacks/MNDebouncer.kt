package com.syrino.android.app.callbacks

import android.os.Handler
import android.os.Looper
import java.io.Serializable

/**
 * Drops calls that come while it is [blocked], e.g. a second tap while the first one is handled.
 * [release] lets calls pass again.
 */
class MNDebouncer @JvmOverloads constructor(private val releaseDelayMillis: Long = DEFAULT_RELEASE_DELAY_MILLIS) : Serializable
{
    @Volatile
    var blocked: Boolean = false

    fun release()
    {
        blocked = false
    }

    /**
     * A consumer that passes a value to [consumer] unless a call was passed within the last
     * [releaseDelayMillis] milliseconds.
     */
    fun <T> debouncedConsumer(consumer: (T) -> Unit): MNConsumer<T> = MNConsumer { value ->
        if (!blocked)
        {
            blocked = true
            try
            {
                consumer(value)
            }
            finally
            {
                Handler(Looper.getMainLooper()).postDelayed({ release() }, releaseDelayMillis)
            }
        }
    }

    /** [action], run only while not [blocked]; it blocks further runs for [releaseDelayMillis]. */
    fun lockableAction(action: MNAction): MNAction = MNAction { debouncedConsumer<Unit> { action.run() }.accept(Unit) }

    /** The same as [lockableAction]. */
    fun debouncedAction(action: MNAction): MNAction = lockableAction(action)

    companion object
    {
        private const val serialVersionUID = 1L

        const val DEFAULT_RELEASE_DELAY_MILLIS = 500L
    }
}
