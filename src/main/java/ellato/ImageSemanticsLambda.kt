/*
 * One function object that picks its job from caseIndex: cases 0, 1, 2 and the default write
 * semantics properties that describe the image source, and cases 3, 4 and 5 react to Coil's
 * AsyncImagePainter loading, success and error states for a URL image. Both the source and the
 * argument are cast without checks, so caseIndex must match the source's subtype and the type the
 * caller passes in, or a ClassCastException is thrown. Logging in the painter cases depends on
 * RemoteAsset.logImageLoads, and the result is always Unit.
 */
package ellato

import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import coil.compose.AsyncImagePainter
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.RawResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.extensions.toHexString
import com.syrino.android.ui.components.semantics.semanticAspectRatio
import com.syrino.android.ui.components.semantics.semanticIconColor
import com.syrino.android.ui.components.semantics.semanticIconId
import com.syrino.android.ui.components.semantics.semanticImageScale
import com.syrino.android.ui.components.semantics.semanticUrl
import timber.log.Timber

class ImageSemanticsLambda(val source: ImageSource, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (caseIndex) {
            0 -> {
                it as SemanticsPropertyReceiver
                val image = source as ImageResourceId
                it.semanticIconId = image.imageResourceId
                // Only a BlendModeColorFilter exposes a color to report, so any other filter, or
                // none, leaves semanticIconColor unset.
                if (image.colorFilter is BlendModeColorFilter) {
                    it.semanticIconColor = (image.colorFilter as BlendModeColorFilter).color.toHexString()
                }
            }
            1 -> {
                it as SemanticsPropertyReceiver
                val image = source as RawResourceId
                it.semanticIconId = image.rawResourceId
                if (image.colorFilter is BlendModeColorFilter) {
                    it.semanticIconColor = (image.colorFilter as BlendModeColorFilter).color.toHexString()
                }
            }
            2 -> {
                it as SemanticsPropertyReceiver
                val image = source as UrlImage
                it.semanticUrl = image.imageUrl
                it.semanticImageScale = image.scaleType
                it.semanticAspectRatio = image.aspectRatio
            }
            3 -> {

                // The loading state only logs, and only while RemoteAsset.logImageLoads is on.
                it as AsyncImagePainter.State.Loading
                if (RemoteAsset.logImageLoads) {
                    Timber.d("Loading image: ${(source as UrlImage).imageUrl}")
                }
            }
            4 -> {
                it as AsyncImagePainter.State.Success
                if (RemoteAsset.logImageLoads) {
                    Timber.d("Successfully loaded image: ${(source as UrlImage).imageUrl}, from source ${it.result.dataSource}")
                }
                (source as UrlImage).onSuccess?.invoke()
            }
            5 -> {
                it as AsyncImagePainter.State.Error
                if (RemoteAsset.logImageLoads) {
                    Timber.e("Failed to load image: ${(source as UrlImage).imageUrl}, error: ${it.result.throwable.message}")
                }
                (source as UrlImage).onError?.invoke(it.result.throwable)
            }
            else -> {
                it as SemanticsPropertyReceiver
                // A bitmap has no resource id, so its hashCode is used as semanticIconId.
                it.semanticIconId = (source as BitmapImage).bitmap.hashCode()
            }
        }
        // Every case yields Unit, so callers cannot use the result.
        return Unit
    }
}
