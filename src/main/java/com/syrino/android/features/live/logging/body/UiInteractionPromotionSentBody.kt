package com.syrino.android.features.live.logging.body

/** Debug log entry: the host invited attendee [attendeeId] to speak. */
class UiInteractionPromotionSentBody {
    var attendeeId: String = ""
}
