package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ScrollView
import android.widget.TextView

/** The output pane of the debug console: monospaced lines that scroll to the newest. */
class ConsoleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs) {

    private val output = TextView(context).apply {
        typeface = Typeface.MONOSPACE
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextIsSelectable(true)
    }

    /** Everything written so far. */
    val text: CharSequence
        get() = output.text

    init {
        addView(output, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Appends [line] and a line break (an empty line when called without text). */
    @JvmOverloads
    fun writeLine(line: CharSequence = "") {
        output.append(line)
        output.append("\n")
        post { fullScroll(FOCUS_DOWN) }
    }

    fun clear() {
        output.text = ""
    }
}
