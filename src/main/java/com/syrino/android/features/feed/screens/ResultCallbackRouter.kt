package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import java.io.Serializable

/**
 * Passes the file a chooser dialog returns on to [callback]. Route 0 (any media) passes every
 * picked file, route 1 (images) only image files. Nothing is passed when no file was picked.
 */
class ResultCallbackRouter(
    val route: Int,
    val callback: MNConsumer<*>?,
) : MNConsumer<MNOptional<LocalFileInfo>>, Serializable {

    override fun acceptThrows(value: MNOptional<LocalFileInfo>) {
        val file = value.value ?: return
        if (route == 1 && !file.isImage) {
            return
        }
        MNCallback.safeInvoke(callback, file)
    }
}
