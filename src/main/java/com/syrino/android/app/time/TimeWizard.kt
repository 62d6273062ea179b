package com.syrino.android.app.time

import kotlin.math.abs

/** Arithmetic on epoch times. */
object TimeWizard
{
    /** How many [unitMillis] lie from [fromMillis] to [toMillis]: negative when [toMillis] is earlier, unless [absolute]. */
    @JvmStatic
    fun epochTimeDifference(unitMillis: Long, fromMillis: Long, toMillis: Long, absolute: Boolean): Long
    {
        val difference = (toMillis - fromMillis) / unitMillis
        return if (absolute) abs(difference) else difference
    }
}
