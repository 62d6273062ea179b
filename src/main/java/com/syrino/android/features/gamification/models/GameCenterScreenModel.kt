package com.syrino.android.features.gamification.models

import java.io.Serializable

/** What the game center shows for user [userId]: the gifts to give and which games are on. */
class GameCenterScreenModel(
    val userId: Long,
    val giftDefinitions: List<Any>,
    val isPointsEnabled: Boolean,
    val isStreaksEnabled: Boolean,
) : Serializable
