package com.syrino.android.app.utils

import android.os.Process
import android.os.SystemClock
import timber.log.Timber

/** Performance monitors timed until stopped or cancelled; without Firebase the durations go to the log. */
object FirebaseUtils
{
    enum class MeasureType
    {
        /** From the process start until the core app screen is shown. */
        APP_LAUNCH_TIME,
    }

    private val startTimes = mutableMapOf<MeasureType, Long>()
    private val finished = mutableSetOf<MeasureType>()

    /** When [type] started, in elapsed-realtime milliseconds. The launch time starts with the process. */
    private fun startTime(type: MeasureType): Long = startTimes[type] ?: when (type)
    {
        MeasureType.APP_LAUNCH_TIME -> Process.getStartElapsedRealtime()
    }

    /** Ends monitor [type] and logs how long it ran. A monitor ends once; later calls do nothing. */
    @JvmStatic
    fun stopMonitor(type: MeasureType)
    {
        if (!finished.add(type)) return
        val duration = SystemClock.elapsedRealtime() - startTime(type)
        startTimes.remove(type)
        Timber.d("Monitor $type: $duration ms")
    }

    /** Ends monitor [type] without recording it. */
    @JvmStatic
    fun cancelMonitor(type: MeasureType)
    {
        if (!finished.add(type)) return
        startTimes.remove(type)
        Timber.d("Monitor $type cancelled")
    }
}
