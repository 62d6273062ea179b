package com.syrino.android.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One occurrence of a recurring [Event]: its position in the series and when it starts (ISO 8601). */
class EventInstance(
    /** The occurrence's index in the series, as the backend names it. */
    val index: String = "",
    @SerializedName("starts_at")
    val startsAt: String = "",
) : Serializable
