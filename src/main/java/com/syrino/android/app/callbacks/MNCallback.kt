package com.syrino.android.app.callbacks

/** Base of the app's callback types. safeInvoke runs a callback that may be null. */
interface MNCallback {
    companion object {
        @JvmStatic
        fun safeInvoke(action: MNAction?) {
            action?.run()
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun safeInvoke(consumer: MNConsumer<*>?, value: Any?) {
            (consumer as MNConsumer<Any?>?)?.accept(value)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun safeInvoke(consumer: MNBiConsumer<*, *>?, first: Any?, second: Any?) {
            (consumer as MNBiConsumer<Any?, Any?>?)?.accept(first, second)
        }

        /** The result's answer, or [fallback] when there is no result. */
        @JvmStatic
        fun <T> safeInvoke(result: MNResult<T>?, fallback: T): T =
            if (result != null) result.get() else fallback
    }
}
