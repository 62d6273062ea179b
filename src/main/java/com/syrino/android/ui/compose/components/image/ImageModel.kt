package com.syrino.android.ui.compose.components.image

/** An image a Compose component shows, by its address. */
data class ImageModel(val url: String?) {
    companion object {
        /** A member's avatar at [url] (null when the member has none). */
        fun simpleAvatarImageModel(url: String?) = ImageModel(url)
    }
}
