package com.syrino.android.features.live.views.fragments

import com.syrino.android.ui.fragments.MBFragment

/** The live broadcast screen: the speakers of the meeting. */
class LiveBroadcastFragment : MBFragment() {
    /** The speakers shown, and which of them speaks now. */
    class SpeakerAdapter {
        var localSpeakerShown = false
        var activeSpeakerId: String? = null
        fun updateLocalSpeaker() { localSpeakerShown = true }
        fun setActiveSpeaker(attendeeId: String) { activeSpeakerId = attendeeId }
    }

    var speakerAdapter: SpeakerAdapter? = SpeakerAdapter()
    var speakerReady: Boolean = false
    var speakerViewShown: Boolean = false
        private set

    fun showSpeakerView() { speakerViewShown = true }
}
