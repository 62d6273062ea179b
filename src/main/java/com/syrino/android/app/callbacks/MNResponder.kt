package com.syrino.android.app.callbacks

import java.io.Serializable

/** A callback that answers a value of type [R] for each value of type [T] it is given. */
fun interface MNResponder<in T, out R> : MNCallback, Serializable {
    fun accept(value: T): R
}
