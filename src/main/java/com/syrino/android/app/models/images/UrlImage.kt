package com.syrino.android.app.models.images

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/**
 * An image loaded from [imageUrl], fitted by [scaleType] into [aspectRatio], read out as
 * [contentDescription]; [onSuccess] / [onError] hear how the load went.
 */
class UrlImage(
    val imageUrl: String?,
    val scaleType: ImageScale,
    val aspectRatio: AspectRatio,
    val contentDescription: MNString,
    val onSuccess: (() -> Unit)? = null,
    val onError: ((Throwable) -> Unit)? = null,
) : ImageSource() {
    /**
     * The defaults form Java calls (ComposeSlotLambda's image body): bits 3-5 of [mask] take the
     * defaults of the load listeners and of [unused].
     */
    constructor(
        imageUrl: String?, scaleType: ImageScale, aspectRatio: AspectRatio, onSuccess: (() -> Unit)?,
        onError: ((Throwable) -> Unit)?, @Suppress("UNUSED_PARAMETER") unused: Any?, contentDescription: MNString,
        mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(imageUrl, scaleType, aspectRatio, contentDescription, if (mask and 8 != 0) null else onSuccess, if (mask and 16 != 0) null else onError)
}
