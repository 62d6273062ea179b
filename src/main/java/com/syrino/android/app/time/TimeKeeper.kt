package com.syrino.android.app.time

import android.os.SystemClock
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import timber.log.Timber

/** The app's clock: when the system booted, and date formatting for ISO 8601 dates from the server. */
class TimeKeeper private constructor()
{
    /** Wall-clock milliseconds at which the system booted, as marked by [markSystemBootDelta]. */
    var systemBootTimeMillis: Long = 0L
        private set

    /** Marks the difference between the wall clock and the time since boot. */
    fun markSystemBootDelta()
    {
        systemBootTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        Timber.d("System Boot Delta Marked: $systemBootTimeMillis")
    }

    companion object
    {
        private const val MONTH_DAY_YEAR = "MMM d, yyyy"

        private val instance = TimeKeeper()

        @JvmStatic
        fun getInstance(): TimeKeeper = instance

        /**
         * Whole days from today until [isoDate] (an ISO 8601 date or date-time); 0 for a date
         * that has passed or can't be read.
         */
        @JvmStatic
        fun getDaysFromNow(isoDate: String): Long
        {
            val date = parseDate(isoDate) ?: return 0L
            return java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), date).coerceAtLeast(0L)
        }

        private fun parseDate(isoDate: String): LocalDate? =
            if (isoDate.isBlank()) null
            else runCatching { OffsetDateTime.parse(isoDate).toLocalDate() }.getOrNull()
                ?: runCatching { LocalDate.parse(isoDate) }.getOrNull()

        /**
         * [isoDate] (an ISO 8601 date or date-time) as e.g. "Mar 4, 2025"; an unreadable or blank
         * date is returned as it is.
         */
        @JvmStatic
        fun formatMonthDayYear(isoDate: String): String
        {
            if (isoDate.isBlank()) return isoDate
            val date = try
            {
                OffsetDateTime.parse(isoDate).toLocalDate()
            }
            catch (e: DateTimeParseException)
            {
                try
                {
                    LocalDate.parse(isoDate)
                }
                catch (e: DateTimeParseException)
                {
                    Timber.w("Unreadable date: $isoDate")
                    return isoDate
                }
            }
            return DateTimeFormat.forPattern(MONTH_DAY_YEAR).format(date)
        }

        /** [days] as text, e.g. "14 days" ([withCount]), or the bare unit ("days"). */
        @JvmStatic
        fun getDaysAsText(days: Int, withCount: Boolean): String
        {
            val text = MBApplication.instance.resources.getQuantityString(R.plurals.time_days, days, days)
            return if (withCount) text else text.substringAfter(' ')
        }

        /** The date [days] days from today, e.g. "Mar 4, 2025". */
        @JvmStatic
        fun getFutureDateFromToday(days: Int): String =
            DateTimeFormat.forPattern(MONTH_DAY_YEAR).format(LocalDate.now().plusDays(days.toLong()))
    }
}
