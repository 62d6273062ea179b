/*
 * Wraps two composer actions for a video attachment, and which one runs depends on the constructor
 * used. Passing the composer first opens a chooser limited to video MIME types, with its result
 * sent to a ResultDispatcher. Passing the attachment first marks both the attachment's model and
 * the composer's model dirty. The primary constructor is private, so kind can only be 0 or 1.
 */
package app.composer.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.ui.utils.DialogUtil
import dispatch.ResultDispatcher
import java.io.Serializable

class VideoAttachmentAction private constructor(
    val kind: Int,
    val composer: ComposerComponent,
    val videoAttachment: VideoAttachmentComponent,
) : MNAction, Serializable {

    constructor(composer: ComposerComponent, videoAttachment: VideoAttachmentComponent) :
            this(0, composer, videoAttachment)

    constructor(videoAttachment: VideoAttachmentComponent, composer: ComposerComponent) :
            this(1, composer, videoAttachment)

    override fun runThrows() {
        when (kind) {
            0 -> {
                DialogUtil.showImageChooserDialog(ResultDispatcher(composer, videoAttachment, 2), "video/*")
            }
            else -> {
                videoAttachment.model.markDirty()
                composer.model.markDirty()
            }
        }
    }
}
