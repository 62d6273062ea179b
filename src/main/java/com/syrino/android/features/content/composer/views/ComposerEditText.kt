package com.syrino.android.features.content.composer.views

import android.content.Context
import android.util.AttributeSet
import android.text.Spanned
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.data.models.MemberMention
import com.linkedin.android.spyglass.mentions.MentionSpan

/** The field where a post's body is written; mentions in it are spans. */
class ComposerEditText(context: Context, attrs: AttributeSet? = null) : CustomEditText(context, attrs) {

    /** The text with each mention written as its anchor. */
    val textWithMentionAnchors: String
        get() {
            val text = StringBuilder(getText())
            getText().getSpans(0, length(), MentionSpan::class.java).sortedByDescending { getText().getSpanStart(it) }
                .forEach { text.replace(getText().getSpanStart(it), getText().getSpanEnd(it), it.anchor) }
            return text.toString()
        }

    /** The mention being typed before the cursor ("@" and the start of a name, without the "@"), or null. */
    override val queryTokenIfValid: String?
        get() = Regex("""(?:^|\s)@(\w+)$""").find(getText().subSequence(0, selectionEnd.coerceAtLeast(0)))?.groupValues?.get(1)

    /** Writes [mention] in place of the "@" query before the cursor, as a span over its name: the span, or null without a query. */
    fun insertMention(mention: MemberMention): MentionSpan? {
        val end = selectionEnd
        val start = end - (queryTokenIfValid ?: return null).length - 1
        getText().replace(start, end, "${mention.name} ")
        return MentionSpan("@[${mention.id}]", currentTextColor).also {
            getText().setSpan(it, start, start + mention.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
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
