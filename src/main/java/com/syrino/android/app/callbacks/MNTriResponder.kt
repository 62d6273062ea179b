package com.syrino.android.app.callbacks

import java.io.Serializable

/** A callback that answers a value of type [R] for three values. */
fun interface MNTriResponder<in A, in B, in C, out R> : MNCallback, Serializable {
    fun accept(p1: A, p2: B, p3: C): R
}
