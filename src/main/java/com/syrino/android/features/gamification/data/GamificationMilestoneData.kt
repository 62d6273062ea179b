package com.syrino.android.features.gamification.data

import java.io.Serializable

/** A gamification milestone: the streak [day] it is reached on and the [emoji] shown for it. */
class GamificationMilestoneData(val day: Int = 0, val emoji: String = "") : Serializable
