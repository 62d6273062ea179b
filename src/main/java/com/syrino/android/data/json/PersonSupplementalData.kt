package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The extra parts of a member's profile the backend sends on request; parts not asked for are null. */
class PersonSupplementalData : Serializable
{
    @SerializedName("gamification_summary")
    var gamificationSummary: GamificationSummaryData? = null
}

/** A member's game-center standing: points earned and the current streak in days. */
class GamificationSummaryData : Serializable
{
    var points: Int = 0

    @SerializedName("streak_days")
    var streakDays: Int = 0
}
