package com.syrino.android.features.live.constants

import com.google.gson.annotations.SerializedName

/** What an attendee of a live space may do: host it, speak, or watch. */
enum class LiveBroadcastRole { @SerializedName("host") HOST, @SerializedName("speaker") SPEAKER, @SerializedName("viewer") VIEWER }
