package com.syrino.android.features.live.components

import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel

/** The camera and microphone set-up before a broadcast, with its loading progress. */
class LiveBroadcastMediaSetupComposite {
    val progressComponent = ProgressBarComponent(ProgressBarModel())
}
