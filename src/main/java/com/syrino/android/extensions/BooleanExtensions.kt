package com.syrino.android.extensions

/** [ifTrue] when this is true, else [ifFalse]. */
fun <T> Boolean.iff(ifTrue: T, ifFalse: T): T = if (this) ifTrue else ifFalse
