package com.syrino.android.data.json

import java.io.Serializable

/** An event's pass: the external link where a ticket is had. */
class EventPassData(val externalEventLink: String = "") : Serializable
