@file:JvmName("StringKt")

package com.syrino.android.extensions

/** The empty string. */
fun String.Companion.empty(): String = ""

/** True when this string is neither null nor blank. */
fun String?.isNotBlankOrNull(): Boolean = !this.isNullOrBlank()

/** Runs [action] with this text unless it is null or blank. */
fun String?.doIfNotBlankOrNull(action: (String) -> Unit) {
    if (!isNullOrBlank()) action(this)
}

/** This text as an [com.syrino.android.app.models.strings.MNString]. */
fun String.toMNString(): com.syrino.android.app.models.strings.MNString =
    com.syrino.android.app.models.strings.MNString.fromString(this)

/** This text without any whitespace. */
fun String.removeAllSpaces(): String = filterNot { it.isWhitespace() }
