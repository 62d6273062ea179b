package velnetor

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.media.attachments.MediaAttachmentModel

/** The tap handler of an attachment: [action] gets the tapped attachment's model. */
class ComponentActionLambda(private val action: (MediaAttachmentModel) -> Unit) : MNConsumer<MediaAttachmentModel> {
    override fun acceptThrows(value: MediaAttachmentModel) = action(value)
}
