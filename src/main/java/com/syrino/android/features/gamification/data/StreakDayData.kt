package com.syrino.android.features.gamification.data

import java.io.Serializable

/** One day of a member's streak: [credited] when it counted. */
class StreakDayData : Serializable {
    var credited: Boolean = false
}
