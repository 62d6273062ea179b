// Stand-in for the input-mask library's Mask (com.redmadrobot.inputmask, input-mask-android), which
// is not served to this build: only what the app's callers use (EditComponentListener). A format
// such as "+1 ([000]) [000]-[0000]" has fixed characters and, in brackets, one slot a character:
// 0 a digit, 9 an optional digit, A a letter, a an optional letter, _ a letter or digit,
// - an optional letter or digit.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask(private val format: String) {

    /** The text as the mask shows it ([formattedText]) and the characters typed into its slots ([extractedValue]). */
    data class Result(val formattedText: CaretString, val extractedValue: String, val complete: Boolean)

    /**
     * Puts [text]'s characters into the mask's slots, skipping those that fit none; fixed
     * characters are added as the slots around them fill. [autocomplete] adds the fixed characters
     * that follow the last filled slot.
     */
    fun apply(text: CaretString, autocomplete: Boolean): Result {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        val input = text.string
        var i = 0
        var pendingFixed = StringBuilder()
        var inBrackets = false
        var complete = true
        for (c in format) {
            when {
                c == '[' -> inBrackets = true
                c == ']' -> inBrackets = false
                !inBrackets -> {
                    pendingFixed.append(c)
                    // A typed fixed character is taken as the mask's own.
                    if (i < input.length && input[i] == c) i++
                }
                else -> {
                    val optional = c == '9' || c == 'a' || c == '-'
                    while (i < input.length && !fits(c, input[i])) i++
                    if (i >= input.length) {
                        if (!optional) complete = false
                        continue
                    }
                    formatted.append(pendingFixed)
                    pendingFixed = StringBuilder()
                    formatted.append(input[i])
                    extracted.append(input[i])
                    i++
                }
            }
        }
        if (autocomplete || complete) formatted.append(pendingFixed)
        return Result(CaretString(formatted.toString(), formatted.length), extracted.toString(), complete)
    }

    private fun fits(slot: Char, c: Char) = when (slot) {
        '0', '9' -> c.isDigit()
        'A', 'a' -> c.isLetter()
        else -> c.isLetterOrDigit()
    }
}
