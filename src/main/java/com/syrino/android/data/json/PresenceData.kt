package com.syrino.android.data.json

import java.io.Serializable

/** A member's presence: online or not. */
class PresenceData(val userId: Long = 0, val online: Boolean = false) : Serializable
