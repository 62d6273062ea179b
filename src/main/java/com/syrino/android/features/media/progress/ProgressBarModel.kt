package com.syrino.android.features.media.progress

import com.syrino.android.ui.components.ComponentModel

/** The state of a [ProgressBarComponent]: how far, in percent, the shown work has got. */
class ProgressBarModel : ComponentModel() {

    /** The progress in percent, 0 to 100. */
    var currentProgress: Int = 0
        private set

    fun setCurrentProgress(progress: Int): ProgressBarModel = apply {
        currentProgress = progress.coerceIn(0, 100)
        markDirty()
    }
}
