package com.syrino.android.data.json.user

import java.io.Serializable

/** A realtime update of the user's invite request: "approved" or "rejected". */
class InviteRequestUpdateData(val status: String = "") : Serializable
