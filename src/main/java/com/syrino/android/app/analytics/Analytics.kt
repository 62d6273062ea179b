package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody
import timber.log.Timber

/** What the user did, as an analytics event names it. */
enum class Action(val action: String)
{
    CLICK("click"),
}

/** Records usage events ([EventLogBody]); without an analytics SDK in this build they go to the log. */
object Analytics
{
    @JvmStatic
    fun logEvent(body: EventLogBody)
    {
        Timber.d("Analytics Event: %s", body)
    }
}
