package com.syrino.android.app.callbacks

import java.io.Serializable

/** A callback that answers a value when asked. */
fun interface MNResult<T> : MNCallback, Serializable {
    fun get(): T
}
