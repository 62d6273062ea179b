package com.syrino.android.extensions

import android.os.Bundle
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

/** This secret for the log: all but its last 4 characters hidden (all of it when it is short). */
fun String.redact(): String =
    if (length <= 8) "*".repeat(length) else "*".repeat(length - 4) + takeLast(4)

/** The bundle's keys and values, for the log, e.g. "{id=4, name=Ada}". */
fun Bundle?.toDebugString(): String
{
    if (this == null) return "null"
    return keySet().sorted().joinToString(prefix = "{", postfix = "}") { key ->
        @Suppress("DEPRECATION")
        "$key=${get(key)}"
    }
}

/**
 * How far along (0 to 100) processing is that started at [startedAt] and is expected to finish
 * at [predictedCompletion] (both ISO 8601), judged by the time passed; 0 when either is unknown.
 */
fun getEstimatedVideoProgressInPercent(startedAt: String?, predictedCompletion: String?): Double
{
    val start = parseMillis(startedAt) ?: return 0.0
    val end = parseMillis(predictedCompletion) ?: return 0.0
    return getEstimatedVideoProgressInPercent(start, end)
}

/** As above, with the times in epoch milliseconds. */
fun getEstimatedVideoProgressInPercent(startedAtMillis: Long, predictedCompletionMillis: Long): Double
{
    val total = predictedCompletionMillis - startedAtMillis
    if (total <= 0) return 100.0
    val passed = System.currentTimeMillis() - startedAtMillis
    return (passed * 100.0 / total).coerceIn(0.0, 100.0)
}

private fun parseMillis(iso8601: String?): Long?
{
    if (iso8601.isNullOrBlank()) return null
    return try
    {
        OffsetDateTime.parse(iso8601).toInstant().toEpochMilli()
    }
    catch (e: DateTimeParseException)
    {
        try { Instant.parse(iso8601).toEpochMilli() } catch (e2: DateTimeParseException) { null }
    }
}

/** The value kept for [key]; false when there is none. */
fun <K> Map<K, Boolean>.getOrFallback(key: K): Boolean = this[key] ?: false

/** This bundle with [spaceId] under "space_id". */
fun Bundle.withSpaceId(spaceId: Long): Bundle = apply { putLong("space_id", spaceId) }
