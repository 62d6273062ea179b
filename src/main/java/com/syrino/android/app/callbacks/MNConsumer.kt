package com.syrino.android.app.callbacks

import java.io.Serializable

/** A callback that takes one value. Implementations write acceptThrows; callers call accept. */
fun interface MNConsumer<in T> : MNCallback, Serializable {
    @Throws(Throwable::class)
    fun acceptThrows(value: T)

    fun accept(value: T) {
        try {
            acceptThrows(value)
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Error) {
            throw e
        } catch (t: Throwable) {
            throw RuntimeException(t)
        }
    }

    operator fun invoke(value: T) = accept(value)

    fun call(value: T) = accept(value)
}
