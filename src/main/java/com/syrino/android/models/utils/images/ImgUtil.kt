package com.syrino.android.models.utils.images

import android.net.Uri
import com.syrino.android.data.constants.ImageScale

/** Builds image addresses that ask the image server for a size that fits the screen. */
object ImgUtil
{
    /**
     * [url] asking for an image of [width] by [height] pixels, fitted by [scale]; a blank [url] is
     * given back as it is, and a size of 0 or less is left out.
     */
    @JvmStatic
    fun generateImagePath(url: String?, width: Int, height: Int, scale: ImageScale): String
    {
        if (url.isNullOrBlank()) return url.orEmpty()
        val builder = Uri.parse(url).buildUpon()
        if (width > 0) builder.appendQueryParameter("width", width.toString())
        if (height > 0) builder.appendQueryParameter("height", height.toString())
        builder.appendQueryParameter("fit", scale.value)
        return builder.build().toString()
    }
}
