package com.syrino.android.models.utils

import android.util.Patterns

/** Checks on strings. */
object StringUtil
{
    /** [text] is a well-formed email address. */
    @JvmStatic
    fun isValidEmailAddress(text: CharSequence?): Boolean =
        !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
}
