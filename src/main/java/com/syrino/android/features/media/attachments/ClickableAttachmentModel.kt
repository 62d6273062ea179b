package com.syrino.android.features.media.attachments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.ComponentModel

/**
 * The state shared by attachment components whose tap can be taken over: a registered click
 * handler replaces the attachment's default action (download, open...).
 */
abstract class ClickableAttachmentModel : ComponentModel() {

    var onClickHandler: MNAction? = null
        private set

    fun setOnClickHandler(handler: MNAction?): ClickableAttachmentModel = apply {
        onClickHandler = handler
        markDirty()
    }

    fun hasClickHandler(): Boolean = onClickHandler != null

    /** Runs the registered click handler, if any. */
    fun signalClick() {
        onClickHandler?.run()
    }
}
