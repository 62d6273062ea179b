// Stand-in for the input-mask library's CaretString (com.redmadrobot.inputmask, input-mask-android),
// which is not served to this build: only what the app's callers use.
package com.redmadrobot.inputmask.model

/** A text with the position of the caret in it. */
data class CaretString(val string: String, val caretPosition: Int)
