package com.syrino.android.features.gamification.components

/** The streak lengths the streaks component shows; empty until gamification data fills it. */
@JvmField
val streaks: MutableList<Int> = mutableListOf()
