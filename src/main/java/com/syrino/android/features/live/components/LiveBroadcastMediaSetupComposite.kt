package com.syrino.android.features.live.components

import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel

/** The camera and microphone set-up before a broadcast, with its loading progress. */
class LiveBroadcastMediaSetupComposite {
    /** The set-up's view, once it is shown. */
    lateinit var rootView: android.view.View

    val progressComponent = ProgressBarComponent(ProgressBarModel())
}
