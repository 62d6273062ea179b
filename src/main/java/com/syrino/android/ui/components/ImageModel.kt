package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [ImageComponent]: the image's address and height, an icon over it, a tap handler. */
class ImageModel : BaseComponentModel<ImageModel>() {

    var imageUrl: String? = null
        private set

    /** A drawable shown as the image (instead of one fetched from [imageUrl]), or 0. */
    @DrawableRes
    var imageRes: Int = 0
        private set

    /** The icon drawn over the image (e.g. play for videos), or 0 for none. */
    @DrawableRes
    var iconRes: Int = 0
        private set

    /** The image's height in pixels, or 0 for the layout's own. */
    var imageHeight: Int = 0
        private set

    var onClickHandler: MNConsumer<ImageModel>? = null
        private set

    fun setImageUrl(url: String?): ImageModel {
        imageUrl = url
        markDirty()
        return this
    }

    fun setImageResource(@DrawableRes res: Int): ImageModel {
        imageRes = res
        markDirty()
        return this
    }

    /** Draws a play icon over the image. */
    fun setIconPlay(): ImageModel {
        iconRes = android.R.drawable.ic_media_play
        markDirty()
        return this
    }

    fun clearIcon(): ImageModel {
        iconRes = 0
        markDirty()
        return this
    }

    fun setImageHeight(px: Int): ImageModel {
        imageHeight = px
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<ImageModel>?): ImageModel {
        onClickHandler = handler
        markDirty()
        return this
    }
}
