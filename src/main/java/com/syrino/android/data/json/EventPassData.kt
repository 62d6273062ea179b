package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An event's pass: the external link where a ticket is had. */
class EventPassData(@SerializedName("external_event_link") val externalEventLink: String = "") : Serializable
