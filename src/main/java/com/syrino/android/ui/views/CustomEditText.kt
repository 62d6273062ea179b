package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** The app's text field, as layouts name it. */
open class CustomEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {
    /** The "@" query being typed, when valid; a plain field has none. */
    open val queryTokenIfValid: String? get() = null
}
