/*
 * Adapts a callback that may throw checked exceptions to Runnable, so run and invoke both go
 * through runThrows.
 */
package com.syrino.android.app.callbacks

import java.io.Serializable

/** A callback without arguments. Implementations write runThrows; callers call run. */
fun interface MNAction : MNCallback, Runnable, Serializable {
    @Throws(Throwable::class)
    fun runThrows()

    override fun run() {
        try {
            runThrows()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Error) {
            throw e
        } catch (t: Throwable) {
            // Only checked throwables get wrapped here; unchecked ones pass out as they are.
            throw RuntimeException(t)
        }
    }

    operator fun invoke() = run()
}
