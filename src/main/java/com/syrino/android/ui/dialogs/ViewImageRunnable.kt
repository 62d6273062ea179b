package com.syrino.android.ui.dialogs

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Opens the image at [url] full screen. */
class ViewImageRunnable(private val url: String?) : MNAction, Serializable {
    override fun runThrows() {
        ViewImageDialog.createUsingUrl(url).show()
    }
}
