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
) : ImageSource()
