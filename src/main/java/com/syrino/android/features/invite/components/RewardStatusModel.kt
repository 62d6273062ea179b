package com.syrino.android.features.invite.components

import java.io.Serializable

/** The current user's reward (level) status, delivered to callbacks when it is tapped. */
class RewardStatusModel : Serializable
