package com.syrino.android.features.content.composer.component

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.ChatDraft
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.ui.components.ComponentModel

/** The state of the post and comment composer: how far the upload of its attachment has got. */
class ComposerComponentModel : ComponentModel() {

    /** The post being written. */
    lateinit var draftPost: DraftPost<*>

    /** Whether the characters left are shown under the body. */
    var showInputLimit: Boolean = true

    /** The most characters the body takes. */
    var inputLimit: Int = 5000

    /** The attachment's upload progress in percent, 0 to 100. */
    var uploadProgress: Int = 0
        private set

    /** Takes upload progress in percent and redraws the composer with it. */
    val progressConsumer: MNConsumer<Int> = MNConsumer { progress ->
        uploadProgress = progress.coerceIn(0, 100)
        markDirty()
    }

    /** The chat message being written. */
    val draft = ChatDraft()

    /** Runs instead of typing when the composer is touched (for those who may not write); null to type. */
    var onTouch: ((Any?) -> Unit)? by mutableStateOf(null)
}
