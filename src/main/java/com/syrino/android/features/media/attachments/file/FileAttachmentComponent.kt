package com.syrino.android.features.media.attachments.file

import android.content.Context
import android.view.View
import android.widget.TextView
import actions.ViewClickAction
import com.syrino.android.ui.components.Component

/** Shows an attached document by its file name; tapping it runs the model's click handler or downloads the file. */
class FileAttachmentComponent(model: FileAttachmentModel) : Component<FileAttachmentModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = model.fileAttachment.fileName
        view.setOnClickListener { ViewClickAction(this, 13).run() }
    }
}
