package app.gallery

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import java.io.Serializable
import timber.log.Timber

/**
 * UI-thread work on the live spaces gallery, selected by [kind]: 4 shows the gallery again after
 * live space [index] (null when unknown) changed.
 */
class GalleryTask(
    val index: Int?,
    val component: GlobalLiveGalleryComponent,
    val kind: Int,
    val model: GlobalLiveGalleryModel,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        Timber.d("Live gallery update (%d) at %s", kind, index)
        model.markDirty()
    }
}
