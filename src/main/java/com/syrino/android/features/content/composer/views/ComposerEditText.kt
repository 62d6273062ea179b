package com.syrino.android.features.content.composer.views

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.linkedin.android.spyglass.mentions.MentionSpan

/** The field where a post's body is written; mentions in it are spans. */
class ComposerEditText(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {

    /** The text with each mention written as its anchor. */
    val textWithMentionAnchors: String
        get() {
            val text = StringBuilder(getText())
            getText().getSpans(0, length(), MentionSpan::class.java).sortedByDescending { getText().getSpanStart(it) }
                .forEach { text.replace(getText().getSpanStart(it), getText().getSpanEnd(it), it.anchor) }
            return text.toString()
        }

    /** Ends the text with "?" (the cursor stays before it); false while the text is blank. */
    fun appendQuestionMark(): Boolean {
        if (getText().isBlank()) return false
        if (!getText().endsWith("?")) {
            getText().append("?")
            setSelection(length() - 1)
        }
        return true
    }
}
