package com.syrino.android.features.detail.comments.components

import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.components.ComponentModel

/** The state of a [CommentComponent]: the [comment] it shows. */
class CommentModel(val comment: Comment) : ComponentModel() {
    /** Runs when the comment's action bar is tapped. */
    var actionBarClickHandler: com.syrino.android.app.callbacks.MNConsumer<CommentModel>? = null
        private set

    fun setOnActionBarClickHandler(handler: com.syrino.android.app.callbacks.MNConsumer<CommentModel>?): CommentModel = apply { actionBarClickHandler = handler }
}
