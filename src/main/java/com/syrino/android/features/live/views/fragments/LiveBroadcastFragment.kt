package com.syrino.android.features.live.views.fragments

import androidx.databinding.Observable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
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

    /** The screen's body, emptied before it shows something else. */
    val contentContainer = ContainerComponent(ContainerModel())

    private val broadcast = BroadcastModel()

    /** The broadcast's state the screen watches. */
    fun broadcastModel(): BroadcastModel = broadcast

    /** Whether the call controls can be used. */
    var controlsEnabled: Boolean = false
        private set

    /** The meeting joined, once joined. */
    var meetingData: ChimeMeetingData? = null
        private set

    /** Redraws the controls when the broadcast's state changes. */
    val propertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = updateControls(controlsEnabled)
    }

    /** The title: the live space's name; the stand-in screen has none to set. */
    fun onSetupTitle() {}

    fun updateControls(enabled: Boolean) {
        controlsEnabled = enabled
    }

    /** Joins the meeting of [data], as a speaker when [asSpeaker]. */
    fun joinMeeting(data: ChimeMeetingData, asSpeaker: Boolean) {
        meetingData = data
        if (asSpeaker) showSpeakerView()
    }

    /** Leaves the screen. */
    fun closeAction(): MNAction = MNAction { FragmentNavigator.handleBackPressed() }

    /** Whether the camera is on, told to the callbacks added. */
    class BroadcastModel : Observable {
        private val callbacks = mutableListOf<Observable.OnPropertyChangedCallback>()
        var cameraInitialized = false
            private set

        override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) { callbacks.add(callback) }
        override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) { callbacks.remove(callback) }

        fun initializeCamera() {
            cameraInitialized = true
            callbacks.toList().forEach { it.onPropertyChanged(this, 0) }
        }
    }
}
