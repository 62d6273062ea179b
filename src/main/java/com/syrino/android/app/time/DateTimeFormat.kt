package com.syrino.android.app.time

import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/** Date formatters by pattern for the device locale, built once and reused until [resetLookup]. */
object DateTimeFormat
{
    private val lookup = ConcurrentHashMap<String, DateTimeFormatter>()

    /** The formatter for [pattern] in the device locale. */
    @JvmStatic
    fun forPattern(pattern: String): DateTimeFormatter =
        lookup.getOrPut(pattern) { DateTimeFormatter.ofPattern(pattern, Locale.getDefault()) }

    /** Forgets the built formatters. */
    @JvmStatic
    fun resetLookup()
    {
        lookup.clear()
    }
}
