package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.ui.components.ComponentModel

/**
 * The state of a [ComposerBarComponent]: the [draft] being written, where the composer was opened
 * from ([analyticsContext], for analytics) and how far the current upload has got.
 */
class ComposerBarModel @JvmOverloads constructor(
    val draft: BaseDraft,
    val analyticsContext: String? = null,
) : ComponentModel() {

    /** The current upload's progress in percent, 0 to 100. */
    var uploadProgress: Int = 0

    /** Takes upload progress in percent and redraws the bar with it. */
    val progressConsumer: MNConsumer<Int> = MNConsumer { progress ->
        uploadProgress = progress.coerceIn(0, 100)
        markDirty()
    }
}
