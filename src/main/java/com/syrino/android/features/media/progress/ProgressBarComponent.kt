/*
 * Mirrors ProgressBarModel's percentage in a platform horizontal bar, which is built once and then
 * updated on every render.
 */
package com.syrino.android.features.media.progress

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import com.syrino.android.ui.components.Component

/** A horizontal progress bar, e.g. for a video still being processed. */
class ProgressBarComponent(model: ProgressBarModel) : Component<ProgressBarModel>(model) {

    /**
     * A max of 100 matches the model's clamp to 0 to 100, so a progress of 45 fills 45% of the
     * bar.
     */
    override fun onCreateView(context: Context): View =
        ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    override fun onRender(view: View) {
        (view as ProgressBar).progress = model.currentProgress
    }
}
