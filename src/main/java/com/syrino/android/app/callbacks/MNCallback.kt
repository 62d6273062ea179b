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

        /** The responder's answer for [value], or [fallback] when there is no responder. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun safeInvoke(responder: MNResponder<*, *>?, value: Any?, fallback: Any?): Any? =
            if (responder != null) (responder as MNResponder<Any?, Any?>).accept(value) else fallback

        /** The result's answer, or [fallback] when there is no result. */
        @JvmStatic
        fun <T> safeInvoke(result: MNResult<T>?, fallback: T): T =
            if (result != null) result.get() else fallback
    }
}
