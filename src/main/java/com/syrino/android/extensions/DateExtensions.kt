package com.syrino.android.extensions

import android.content.Context
import android.text.format.DateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

/** This ISO 8601 timestamp as a time in [zoneId] (the device's zone when null). */
fun String.parseAsISO8601(zoneId: ZoneId? = null): ZonedDateTime
{
    val zone = zoneId ?: ZoneId.systemDefault()
    return try
    {
        OffsetDateTime.parse(this).atZoneSameInstant(zone)
    }
    catch (e: DateTimeParseException)
    {
        Instant.parse(this).atZone(zone)
    }
}

/**
 * The date in full words, with "Today" or "Tomorrow" for those days and without the year when it
 * is this year, e.g. "Tuesday, March 5".
 */
fun ZonedDateTime.formatSmartDateLong(context: Context?): String =
    smartDate(context, if (year == LocalDate.now(zone).year) "EEEE, MMMM d" else "EEEE, MMMM d, yyyy")

/** The date in short words, with "Today" or "Tomorrow" for those days, e.g. "Tue, Mar 5". */
fun ZonedDateTime.formatSmartDateMedium(context: Context?): String =
    smartDate(context, if (year == LocalDate.now(zone).year) "EEE, MMM d" else "EEE, MMM d, yyyy")

/**
 * The time of day in the device's 12 or 24 hour format, e.g. "7:30 PM"; [withZone] adds the
 * zone's short name.
 */
@JvmOverloads
fun ZonedDateTime.formatStandardTime(context: Context?, withZone: Boolean = false): String
{
    val is24Hour = context != null && DateFormat.is24HourFormat(context)
    val pattern = (if (is24Hour) "HH:mm" else "h:mm a") + (if (withZone) " z" else "")
    return format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
}

private fun ZonedDateTime.smartDate(context: Context?, pattern: String): String
{
    val today = LocalDate.now(zone)
    return when (toLocalDate())
    {
        today -> context?.getString(com.syrino.android.R.string.date_today) ?: "Today"
        today.plusDays(1) -> context?.getString(com.syrino.android.R.string.date_tomorrow) ?: "Tomorrow"
        else -> format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
    }
}
