package com.syrino.android.app.models.images

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ColorFilter
import com.syrino.android.app.models.strings.MNString

/** Where an image component's picture comes from: a drawable, a raw resource, an address or a bitmap. */
sealed class ImageSource

/** The drawable [imageResourceId], tinted through [colorFilter] when there is one. */
class ImageResourceId(
    val imageResourceId: Int,
    val colorFilter: ColorFilter? = null,
    val contentDescription: MNString,
) : ImageSource()

/** The raw resource [rawResourceId] (an animation or vector file), tinted through [colorFilter]. */
class RawResourceId(
    val rawResourceId: Int,
    val colorFilter: ColorFilter? = null,
    val contentDescription: MNString,
) : ImageSource()

/** A picture already in memory. */
class BitmapImage(val bitmap: Bitmap) : ImageSource()
