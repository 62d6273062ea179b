package com.syrino.android.ui.compose.components.image

import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/** An image a Compose component shows, from its [source]. */
data class ImageModel(val source: ImageSource) {
    companion object {
        /** A member's avatar at [url] (null when the member has none). */
        fun simpleAvatarImageModel(url: String?) =
            ImageModel(UrlImage(url, ImageScale.CROP, AspectRatio.SQUARE, MNString.EMPTY))
    }
}
