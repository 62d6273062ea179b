// Stand-in for LinkedIn Spyglass's MentionSpan (com.linkedin.android.spyglass), which Maven Central
// does not serve: the span over a mention in a text being written.
package com.linkedin.android.spyglass.mentions

import android.text.style.ForegroundColorSpan

/** Marks the text of a mention of [anchor] (how the mention is written in the saved text). */
open class MentionSpan(val anchor: String, color: Int) : ForegroundColorSpan(color)
