package com.syrino.android.app.callbacks

import java.io.Serializable

/** A callback that takes two values. */
fun interface MNBiConsumer<in A, in B> : MNCallback, Serializable {
    fun accept(first: A, second: B)
}
