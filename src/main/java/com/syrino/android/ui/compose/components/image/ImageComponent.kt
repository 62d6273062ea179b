/*
 * Shows one image from an ImageModel's source and picks how to draw it by the source's kind. A
 * drawable resource is drawn from a remembered Drawable, a raw resource or address is loaded
 * through coil's AsyncImage, and a bitmap is converted once to an ImageBitmap. Every branch takes
 * the caller's modifier with the tag semantics block and a description block that carries a case
 * number for that source. All coil loads share one ImageLoader, which is created on the first call
 * to imageLoader and reused after that.
 */
package com.syrino.android.ui.compose.components.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.core.content.ContextCompat
import coil.ImageLoader
import coil.compose.AsyncImage
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.RawResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.data.constants.ImageScale
import ellato.ImageSemanticsLambda
import ellato.SemanticsTagLambda

/**
 * An image from [imageModel]'s source: a drawable or raw resource, an address (loaded by coil,
 * each load's state going to ImageSemanticsLambda 3-5) or a bitmap. Its semantics carry the
 * "Image Component" tag and what the source is (ImageSemanticsLambda).
 */
@Composable
fun ImageComponent(imageModel: ImageModel, modifier: Modifier = Modifier) {
    // The context resolves each contentDescription, loads the drawable resource and builds the
    // loader.
    val context = LocalContext.current
    val source = imageModel.source
    // The tag is added once to the caller's modifier, so the modifier from each branch's
    // described() carries both the tag and the description.
    val tagged = modifier.semantics(properties = SemanticsTagLambda(0) as (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit)
    // The case number tells the source kinds apart: 0 is a drawable resource, 1 a raw resource, 2
    // an address and 6 a bitmap, while 3 to 5 go to the address load's callbacks.
    @Suppress("UNCHECKED_CAST")
    fun described(case: Int) = tagged.semantics(properties = ImageSemanticsLambda(source, case) as (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit)
    // The remember keys mean the drawable is fetched again only when the resource id changes, and
    // the bitmap is converted again only when the bitmap changes; an address image takes its box
    // ratio from source.aspectRatio and crops only for CROP, fitting otherwise.
    when (source) {
        is ImageResourceId -> Image(
            rememberDrawablePainter(remember(source.imageResourceId) { ContextCompat.getDrawable(context, source.imageResourceId) }),
            source.contentDescription.get(context), described(0), colorFilter = source.colorFilter,
        )
        is RawResourceId -> AsyncImage(
            source.rawResourceId, source.contentDescription.get(context), imageLoader(context), described(1),
            colorFilter = source.colorFilter,
        )
        is UrlImage -> @Suppress("UNCHECKED_CAST") AsyncImage(
            source.imageUrl, source.contentDescription.get(context), imageLoader(context),
            described(2).aspectRatio(source.aspectRatio.ratio),
            onLoading = ImageSemanticsLambda(source, 3) as (coil.compose.AsyncImagePainter.State.Loading) -> Unit,
            onSuccess = ImageSemanticsLambda(source, 4) as (coil.compose.AsyncImagePainter.State.Success) -> Unit,
            onError = ImageSemanticsLambda(source, 5) as (coil.compose.AsyncImagePainter.State.Error) -> Unit,
            contentScale = if (source.scaleType == ImageScale.CROP) ContentScale.Crop else ContentScale.Fit,
        )
        is BitmapImage -> Image(remember(source.bitmap) { source.bitmap.asImageBitmap() }, null, described(6))
    }
}

/** The app's one coil image loader, made on first use. */
private var loader: ImageLoader? = null

/**
 * The loader is built from the application context, so the cached instance is not tied to the
 * context of the composition that first asked for it.
 */
internal fun imageLoader(context: android.content.Context): ImageLoader =
    loader ?: ImageLoader(context.applicationContext).also { loader = it }
