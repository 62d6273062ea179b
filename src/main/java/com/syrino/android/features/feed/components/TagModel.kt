package com.syrino.android.features.feed.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.ComponentModel

/** The state of a [TagComponent]: the spaces a post is tagged with and what a tap on one does. */
class TagModel(val tags: List<Tag>) : ComponentModel() {

    /** False: taps on the tags are ignored. */
    var isEnabled = true

    var onTagClickHandler: MNConsumer<Tag>? = null
        private set

    fun setOnTagClickHandler(handler: MNConsumer<Tag>?): TagModel = apply {
        onTagClickHandler = handler
    }

    /** Reports a tap on [tag] to the click handler, if any. */
    fun signalTagClick(tag: Tag) {
        onTagClickHandler?.accept(tag)
    }
}
