package com.syrino.android.features.gamification.data

/** A member's activity streak changed; [message] tells them so. */
class StreakUpdatedData(val message: String = "")
