package com.syrino.android.presenters.utils

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.syrino.android.data.json.RtaCalendarData
import com.syrino.android.features.quiz.data.QuizUpdateData
import timber.log.Timber

/** Reads JSON the app gets outside of backend commands (web pages, realtime messages). */
object JsonConverter
{
    private val gson = Gson()

    /** The calendar selection a web page posted; empty when [json] can't be read. */
    @JvmStatic
    fun deserializeRtaCalendarData(json: String?): RtaCalendarData =
        try
        {
            json?.let { gson.fromJson(it, RtaCalendarData::class.java) } ?: RtaCalendarData()
        }
        catch (e: JsonParseException)
        {
            Timber.w("Unreadable calendar data: ${e.message}")
            RtaCalendarData()
        }

    /** The quiz change a realtime message tells of. */
    @JvmStatic
    fun deserializeQuizUpdateData(json: String): QuizUpdateData = gson.fromJson(json, QuizUpdateData::class.java)

    fun deserializeTocProgressReset(json: String): com.syrino.android.features.course.data.TocProgressResetEvent =
        gson.fromJson(json, com.syrino.android.features.course.data.TocProgressResetEvent::class.java)
}
