package com.syrino.android.extensions

/** The empty string. */
fun String.Companion.empty(): String = ""

/** True when this string is neither null nor blank. */
fun String?.isNotBlankOrNull(): Boolean = !this.isNullOrBlank()
