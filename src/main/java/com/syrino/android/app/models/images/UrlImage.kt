package com.syrino.android.app.models.images

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/** An image loaded from [url], fitted by [scale] into [aspectRatio], read out as [contentDescription]. */
class UrlImage(
    val url: String?,
    val scale: ImageScale,
    val aspectRatio: AspectRatio,
    val contentDescription: MNString,
)
