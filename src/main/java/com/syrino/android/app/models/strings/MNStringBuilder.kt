package com.syrino.android.app.models.strings

import com.syrino.android.contexts.MBApplication

/** Joins string resources and texts into one sentence; [build] gives it as an [MNString]. */
class MNStringBuilder
{
    private val text = StringBuilder()

    fun append(resId: Int, vararg args: Any?): MNStringBuilder = append(resolve(resId, args))

    fun append(value: String): MNStringBuilder = apply { text.append(value) }

    /** Appends the resource as a word: set off by a space from what comes before and after it. */
    fun appendWithSpace(resId: Int, vararg args: Any?): MNStringBuilder = apply {
        if (text.isNotEmpty() && !text.endsWith(" ")) text.append(' ')
        text.append(resolve(resId, args)).append(' ')
    }

    /** The sentence, trimmed and starting with a capital. */
    fun build(): MNString = MNString.fromString(text.toString().trim().replaceFirstChar { it.uppercaseChar() })

    private fun resolve(resId: Int, args: Array<out Any?>): String =
        MBApplication.instance.getString(resId, *args.map { if (it is MNString) it.toString() else it }.toTypedArray())

    companion object
    {
        /** The text that [block] builds. */
        @JvmStatic
        fun build(block: (MNStringBuilder) -> Unit): MNString = MNStringBuilder().also(block).build()
    }
}
