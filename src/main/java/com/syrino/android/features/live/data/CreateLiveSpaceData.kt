package com.syrino.android.features.live.data

import java.io.Serializable

/** A live space just created: its id, creator, owning space and, when given, the creator's meeting data as speaker. */
class CreateLiveSpaceData : LiveSpaceData(), Serializable {
    var speaker: ChimeMeetingData = ChimeMeetingData()
}
