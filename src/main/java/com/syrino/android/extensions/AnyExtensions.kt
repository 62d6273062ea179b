package com.syrino.android.extensions

/** True when this value equals one of [values]. */
fun <T> T.isEqualAny(vararg values: T): Boolean = values.any { it == this }

/** True when this equals one of [values] (an array passed whole, as in `isEqualAny(arrayOf(...))`). */
@JvmName("isEqualAnyOf")
fun <T> T.isEqualAny(values: Array<out T>): Boolean = values.any { it == this }

fun Any?.isNull(): Boolean = this == null

fun Any?.isNotNull(): Boolean = this != null

/** [ifTrue] when [condition] holds, else [ifFalse]. */
fun <T> iff(condition: Boolean, ifTrue: T, ifFalse: T): T = if (condition) ifTrue else ifFalse
