package com.syrino.android.models.global

import com.syrino.android.app.models.spaces.api.Network
import android.content.Context
import android.content.SharedPreferences
import com.syrino.android.contexts.MBApplication

/** Remembers, per network, which coachmarks (one-time tips) the user has already seen. */
object CoachmarksModel
{
    private const val PREFS_NAME = "coachmarks"

    private fun prefs(): SharedPreferences =
        MBApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun key(coachmark: String, networkId: Long) = "$coachmark:$networkId"

    /** True until [markCoachmarkShown] is called for [coachmark] on network [networkId]. */
    @JvmStatic
    fun shouldShowCoachmark(coachmark: String, networkId: Long): Boolean =
        !prefs().getBoolean(key(coachmark, networkId), false)

    /** Records [coachmark] as shown on the current network. */
    @JvmStatic
    fun markCoachmarkShown(coachmark: String) = markCoachmarkShown(coachmark, Network.current().id)

    @JvmStatic
    fun markCoachmarkShown(coachmark: String, networkId: Long)
    {
        prefs().edit().putBoolean(key(coachmark, networkId), true).apply()
    }
}
