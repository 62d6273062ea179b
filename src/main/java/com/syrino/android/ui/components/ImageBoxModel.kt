package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [ImageBoxComponent]: the image's address, whether it stands for a video, a tap handler. */
class ImageBoxModel : BaseComponentModel<ImageBoxModel>() {

    var imageUrl: String? = null
        private set

    /** True draws a play icon: the image is a video's thumbnail. */
    var isVideo: Boolean = false
        private set

    /** True hides the box when its image cannot be loaded, instead of leaving an empty frame. */
    var isHiddenOnImageLoadFailure: Boolean = false
        private set

    var onClickHandler: MNConsumer<ImageBoxModel>? = null
        private set

    fun setImageUrl(url: String?): ImageBoxModel {
        imageUrl = url
        markDirty()
        return this
    }

    fun setIsVideo(isVideo: Boolean): ImageBoxModel {
        this.isVideo = isVideo
        markDirty()
        return this
    }

    fun setHiddenOnImageLoadFailure(): ImageBoxModel {
        isHiddenOnImageLoadFailure = true
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<ImageBoxModel>?): ImageBoxModel {
        onClickHandler = handler
        markDirty()
        return this
    }
}
