package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A text field that also gives its text without surrounding blanks. */
class MBEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /** The text, trimmed. */
    val trimmedText: String get() = text?.toString()?.trim().orEmpty()

    /** True when nothing but blanks is typed. */
    fun isBlank(): Boolean = text.isNullOrBlank()

    /** Puts the caret after the text. */
    fun setCursorToEnd() = setSelection(length())
}
