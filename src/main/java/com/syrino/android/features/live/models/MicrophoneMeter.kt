package com.syrino.android.features.live.models

import android.media.MediaRecorder
import com.syrino.android.app.callbacks.MNConsumer

/** The microphone's level in decibels, polled while it is live (see app.runnables.DispatchAction 10), goes to [levelConsumer]. */
class MicrophoneMeter(val levelConsumer: MNConsumer<Double>) {
    /** The recorder whose amplitude is read; none while the microphone is not set up. */
    var recorder: MediaRecorder? = null

    var live: Boolean = false

    fun isMicrophoneLive(): Boolean = live
}
