package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [GifPickerItemComponent]: the GIF's preview address and what a tap on it does. */
class GifPickerItemModel : BaseComponentModel<GifPickerItemModel>() {

    var previewUrl: String? = null
        private set

    var onClickHandler: MNConsumer<GifPickerItemModel>? = null
        private set

    /** The GIF has loaded; only then does a tap pick it. */
    var isGifLoaded: Boolean = false

    /** The GIF failed to load. */
    var failedToLoad: Boolean = false
        private set

    fun setFailedToLoad(failed: Boolean): GifPickerItemModel {
        failedToLoad = failed
        markDirty()
        return this
    }

    fun setPreviewUrl(url: String?): GifPickerItemModel {
        previewUrl = url
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<GifPickerItemModel>?): GifPickerItemModel {
        onClickHandler = handler
        return this
    }

    /** The GIF was tapped. */
    fun signalClick() {
        onClickHandler?.accept(this)
    }
}
