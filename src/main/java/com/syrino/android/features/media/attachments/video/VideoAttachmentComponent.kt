/*
 * Wraps a plain VideoView. Each render points the view at the model's attachment URL, but only
 * when that attachment is a video.
 */
package com.syrino.android.features.media.attachments.video

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.VideoView
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A video attached to a draft, shown in a video view. */
class VideoAttachmentComponent(model: MediaAttachmentModel) :
    BaseComponent<VideoAttachmentComponent, MediaAttachmentModel>(model)
{
    override fun onCreateView(context: Context): View = VideoView(context)

    /**
     * Rendering any other attachment, or none, leaves the view's earlier video in place.
     */
    override fun onRender(view: View)
    {
        (model.attachment as? VideoAttachment)?.let { (view as VideoView).setVideoURI(Uri.parse(it.url)) }
    }
}
