package com.syrino.android.app.callbacks

import java.io.Serializable

/** A value that may be absent, passed through callbacks. */
class MNOptional<T>(@JvmField val value: T?) : Serializable {
    val isPresent: Boolean get() = value != null

    companion object {
        @JvmStatic
        fun <T> empty(): MNOptional<T> = MNOptional(null)
    }
}
